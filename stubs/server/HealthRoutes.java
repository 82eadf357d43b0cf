// A small working replacement for the app's servers, for local runs and tests: glucose, blood pressure, follow-up and asthma (PEF/ACT) paths.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.on;
import static server.Store.arr;
import static server.Store.page;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HealthRoutes {
    static void register() {
        for (String base : new String[]{"/web-external", "/demo-sc-web-external"}) {
            on("POST", base + "/selfmonitor/diabetes/{}.do", r -> save(r, "2"));
        }
        on("POST", "/web-external/selfmonitor/hyper/{}.do", r -> save(r, "1"));
        for (String base : new String[]{"/web-external", "/health-web-external"}) {
            on("GET", base + "/datacollect/gluList/{}.do", r -> user(r) == null ? fail(2, "用户不存在")
                    : ok(obj("gluList", beans(readings(user(r), "2", first(r.p("beginTime"), r.p("startDate")),
                    first(r.p("endTime"), r.p("endDate"))), true)), ""));
            on("GET", base + "/selfmonitor/hyperList/{}.do", r -> user(r) == null ? fail(2, "用户不存在")
                    : ok(obj("hypertensionRecordList", beans(readings(user(r), "1", r.p("beginTime"), r.p("endTime")), true)), ""));
        }
        on("GET", "/web-external/selfmonitor/hyper/{}.do", r -> {
            String day = r.p("monitorTime").length() >= 10 ? r.p("monitorTime").substring(0, 10) : "";
            return user(r) == null ? fail(2, "用户不存在")
                    : ok(obj("hypertensionRecordList", beans(readings(user(r), "1", day, day), true)), "");
        });
        on("GET", "/web-external/datacollect/gluListToView/{}.do", r -> {
            if (user(r) == null) {
                return fail(2, "用户不存在");
            }
            List<JsonObject> list = lastDays(readings(user(r), "2", r.p("beginTime"), r.p("endTime")));
            Map<String, JsonArray> byDay = new TreeMap<>();
            for (JsonObject x : list) {
                byDay.computeIfAbsent(s(x, "monitorDate"), k -> new JsonArray()).add(obj("dataSourceCode", "1",
                        "dataSource", "手工录入", "gluData", Double.parseDouble(s(x, "monitorData"))));
            }
            JsonArray days = new JsonArray();
            byDay.forEach((day, values) -> days.add(obj("monitorTime", day, "gluData", values)));
            JsonObject result = obj("gluList", days);
            if (!list.isEmpty()) {
                JsonObject latest = list.get(list.size() - 1);
                result.addProperty("gluData", s(latest, "monitorData"));
                result.addProperty("latestMonitorTime", when(latest) + ":00");
            }
            return ok(result, "");
        });
        on("GET", "/web-external/selfmonitor/hyperListToView/{}.do", r -> {
            if (user(r) == null) {
                return fail(2, "用户不存在");
            }
            List<JsonObject> list = lastDays(readings(user(r), "1", r.p("beginTime"), r.p("endTime")));
            JsonObject result = obj("hypertensionRecordList", beans(list, false));
            if (!list.isEmpty()) {
                JsonObject latest = list.get(list.size() - 1);
                result.addProperty("bpu", s(latest, "bpU"));
                result.addProperty("bpd", s(latest, "bpD"));
                result.addProperty("latestMonitorTime", when(latest) + ":00");
            }
            return ok(result, "");
        });
        on("GET", "/web-external/healthManage/lastestData/{}.do", r -> latest(r.s, user(r)));
        on("GET", "/web-external/followupvisit/getHealthManageList.do", r -> {
            JsonObject u = r.s.user(r.p("userId"));
            if (u == null) {
                return fail(2, "用户不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr(u, "followups")) {
                JsonObject f = e.getAsJsonObject();
                if (inRange(s(f, "followupDatetime"), r.p("beginTime"), r.p("endTime"))
                        && (r.p("doctorId").isEmpty() || r.p("doctorId").equals(s(f, "followupDoctor")))) {
                    list.add(f);
                }
            }
            list.sort(Comparator.comparing((JsonObject f) -> s(f, "followupDatetime")).reversed());
            return ok(obj("followupRecordList", page(list, r.p("pageIndex"), r.p("pageSize"), 1)), "");
        });
        on("GET", "/sc-web-external/topic/getTopicQuestions.do", r -> ok(r.s.data.get("actTopic"), ""));
        on("POST", "/sc-web-external/topic/{}.do", r -> {
            JsonObject u = user(r);
            JsonArray questions = r.s.data.getAsJsonObject("actTopic").getAsJsonArray("questionList");
            JsonArray answers = r.content.has("questionList") ? r.content.getAsJsonArray("questionList") : new JsonArray();
            if (u == null || answers.size() < questions.size()) {
                return fail(2, "请回答全部问题后再提交");
            }
            int score = 0;
            for (JsonElement a : answers) {
                JsonObject q = Store.find(questions, "questionId", s(a.getAsJsonObject(), "questionId"));
                JsonObject sel = q == null ? null : Store.find(q.getAsJsonArray("selectionList"), "selectionId",
                        s(a.getAsJsonObject(), "selectionId"));
                score += Integer.parseInt(sel != null ? s(sel, "selectionNo") : s(a.getAsJsonObject(), "anwserContent"));
            }
            String conclusion = score >= 25 ? "哮喘完全控制" : score >= 20 ? "哮喘良好控制" : "哮喘未得到控制";
            arr(u, "act").add(obj("act", String.valueOf(score), "monitorTime",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            return ok(obj("totalScore", String.valueOf(score), "conclusion", conclusion), "提交成功");
        });
        on("POST", "/sc-web-external/topic/PEF/{}.do", r -> {
            JsonObject u = user(r);
            String day = r.p("monitorTime").length() >= 10 ? r.p("monitorTime").substring(0, 10) : "";
            if (u == null || day.isEmpty() || !r.p("PEFData").matches("\\d+(\\.\\d+)?")) {
                return fail(2, "峰流速数据格式错误");
            }
            JsonObject old = null;
            for (JsonElement e : arr(u, "pef")) {
                if (day.equals(s(e.getAsJsonObject(), "monitorTime")) && r.p("timeRegion").equals(s(e.getAsJsonObject(), "timeRegion"))) {
                    old = e.getAsJsonObject();
                }
            }
            arr(u, "pef").remove(old);
            arr(u, "pef").add(obj("monitorTime", day, "timeRegion", r.p("timeRegion"), "pefData", r.p("PEFData")));
            return ok("", "保存成功");
        });
        on("GET", "/sc-web-external/pediatric/pefHistory/{}.do", r -> {
            if (user(r) == null) {
                return fail(2, "用户不存在");
            }
            Map<String, JsonObject> byDay = new TreeMap<>(Collections.reverseOrder());
            for (JsonElement e : arr(user(r), "pef")) {
                JsonObject p = e.getAsJsonObject();
                if (inRange(s(p, "monitorTime"), r.p("beginTime"), r.p("endTime"))) {
                    JsonObject day = byDay.computeIfAbsent(s(p, "monitorTime"),
                            k -> obj("monitorTime", k, "pefMorning", "", "pefNight", ""));
                    day.addProperty("AM".equals(s(p, "timeRegion")) ? "pefMorning" : "pefNight", s(p, "pefData"));
                }
            }
            return ok(obj("pefHistoryRecordList", page(new ArrayList<>(byDay.values()), r.p("pageIndex"), r.p("pageSize"), 0)), "");
        });
        on("GET", "/sc-web-external/pediatric/actHistory/{}.do", r -> {
            if (user(r) == null) {
                return fail(2, "用户不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr(user(r), "act")) {
                if (inRange(s(e.getAsJsonObject(), "monitorTime"), r.p("beginTime"), r.p("endTime"))) {
                    list.add(e.getAsJsonObject());
                }
            }
            list.sort(Comparator.comparing((JsonObject a) -> s(a, "monitorTime")).reversed());
            return ok(obj("actHistoryRecordList", page(list, r.p("pageIndex"), r.p("pageSize"), 0)), "");
        });
        on("GET", "/sc-web-external/pediatric/pediatricLastestRecord/{}.do", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return fail(2, "用户不存在");
            }
            JsonObject result = obj("pefData", null);
            for (JsonElement e : arr(u, "pef")) {
                if (s(e.getAsJsonObject(), "monitorTime").compareTo(s(result, "monitorTime")) >= 0) {
                    result = obj("pefData", s(e.getAsJsonObject(), "pefData"), "monitorTime", s(e.getAsJsonObject(), "monitorTime"));
                }
            }
            JsonArray act = arr(u, "act");
            if (act.size() > 0) {
                int score = Integer.parseInt(s(act.get(act.size() - 1).getAsJsonObject(), "act"));
                result.addProperty("actIndicator", score >= 20 ? "ACT_0000" : "ACT_0001");
            }
            return ok(result, "");
        });
    }

    private static JsonObject user(StubServer.Req r) {
        return r.s.user(r.id(1));
    }

    private static String first(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static String save(StubServer.Req r, String type) {
        JsonObject u = user(r);
        boolean glucose = "2".equals(type);
        String number = "\\d+(\\.\\d+)?";
        if (u == null || !r.p("monitorDate").matches("\\d{4}-\\d{2}-\\d{2}") || !r.p("monitorTime").matches("\\d{2}:\\d{2}")
                || (glucose ? !r.p("monitorData").matches(number) : !r.p("bpD").matches("\\d+") || !r.p("bpU").matches("\\d+"))) {
            return fail(2, glucose ? "血糖数据格式错误" : "血压数据格式错误");
        }
        JsonObject x = null;
        for (JsonElement e : arr(u, "readings")) {
            if (s(e.getAsJsonObject(), "monitorId").equals(r.p("monitorId")) && type.equals(s(e.getAsJsonObject(), "monitorType"))) {
                x = e.getAsJsonObject();
            }
        }
        if (x == null) {
            x = obj("monitorId", r.s.next("M"), "monitorType", type);
            arr(u, "readings").add(x);
        }
        for (String k : glucose ? new String[]{"monitorDate", "monitorTime", "monitorData", "remark"}
                : new String[]{"monitorDate", "monitorTime", "bpD", "bpU"}) {
            x.addProperty(k, r.p(k));
        }
        return ok(obj("monitorId", s(x, "monitorId")), "保存成功");
    }

    static List<JsonObject> readings(JsonObject u, String type, String begin, String end) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(u, "readings")) {
            JsonObject x = e.getAsJsonObject();
            if (type.equals(s(x, "monitorType")) && inRange(s(x, "monitorDate"), begin, end)) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparing(HealthRoutes::when));
        return list;
    }

    private static List<JsonObject> lastDays(List<JsonObject> ascending) {
        List<String> days = new ArrayList<>();
        for (JsonObject x : ascending) {
            if (!days.contains(s(x, "monitorDate"))) {
                days.add(s(x, "monitorDate"));
            }
        }
        String from = days.size() > 7 ? days.get(days.size() - 7) : "";
        ascending.removeIf(x -> s(x, "monitorDate").compareTo(from) < 0);
        return ascending;
    }

    private static JsonArray beans(List<JsonObject> list, boolean newestFirst) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject x = list.get(newestFirst ? list.size() - 1 - i : i);
            JsonObject b = obj("monitorId", s(x, "monitorId"), "monitorTime", when(x), "dataSource", "手工录入", "dataSourceCode", "1");
            if ("2".equals(s(x, "monitorType"))) {
                double v = Double.parseDouble(s(x, "monitorData"));
                b.addProperty("monitorData", v);
                boolean fasting = "2".equals(s(x, "remark"));
                b.addProperty("monitorIndictor", level(v, 4.0, fasting ? 7.0 : 11.1, fasting ? 10.0 : 13.0));
                b.addProperty("remark", s(x, "remark"));
            } else {
                b.addProperty("bpD", Integer.parseInt(s(x, "bpD")));
                b.addProperty("bpU", Integer.parseInt(s(x, "bpU")));
                b.addProperty("bpdIndicator", level(Integer.parseInt(s(x, "bpD")), 60, 90, 110));
                b.addProperty("bpuIndicator", level(Integer.parseInt(s(x, "bpU")), 90, 140, 180));
            }
            out.add(b);
        }
        return out;
    }

    private static String latest(Store st, JsonObject u) {
        if (u == null) {
            return fail(2, "用户不存在");
        }
        JsonObject bean = obj("diagnose", s(u, "diagnose"), "glu", "", "bpU", "", "bpD", "", "bmi", "", "pulse", "");
        List<JsonObject> glu = readings(u, "2", "", "");
        if (!glu.isEmpty()) {
            String v = s(glu.get(glu.size() - 1), "monitorData");
            bean.addProperty("glu", v);
            bean.addProperty("gluseIndicator", "BSFPC_" + level(Double.parseDouble(v), 3.9, 7.0, 11.1));
        }
        List<JsonObject> bp = readings(u, "1", "", "");
        if (!bp.isEmpty()) {
            JsonObject x = bp.get(bp.size() - 1);
            bean.addProperty("bpU", s(x, "bpU"));
            bean.addProperty("bpD", s(x, "bpD"));
            bean.addProperty("bpuIndicator", "BPU_" + level(Integer.parseInt(s(x, "bpU")), 90, 140, 160));
            bean.addProperty("bpdIndicator", "BPD_" + level(Integer.parseInt(s(x, "bpD")), 60, 90, 100));
        }
        JsonArray members = arr(Store.sub(u, "family"), "memberList");
        JsonObject self = members.size() > 0 ? members.get(0).getAsJsonObject() : new JsonObject();
        if (!s(self, "height").isEmpty() && !s(self, "weight").isEmpty()) {
            double h = Double.parseDouble(s(self, "height")) / 100;
            double bmi = Math.round(Double.parseDouble(s(self, "weight")) / (h * h) * 10) / 10.0;
            bean.addProperty("bmi", String.valueOf(bmi));
            bean.addProperty("bmiIndicator", "BMI_" + level(bmi, 18.5, 24, 28));
        }
        JsonArray doctors = new JsonArray();
        for (JsonElement e : arr(u, "doctors")) {
            JsonObject d = st.doctor(s(e.getAsJsonObject(), "doctorId"));
            doctors.add(obj("doctorId", s(d, "doctorId"), "doctorName", s(d, "doctorName"), "doctorType", s(d, "doctorType")));
        }
        bean.add("doctorList", doctors);
        return ok(bean, "");
    }

    private static String level(double v, double low, double high, double veryHigh) {
        return v < low ? "0001" : v < high ? "0000" : v < veryHigh ? "0002" : "0003";
    }

    private static String when(JsonObject x) {
        return s(x, "monitorDate") + " " + s(x, "monitorTime");
    }

    private static boolean inRange(String date, String begin, String end) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (begin.isEmpty() || day.compareTo(begin.substring(0, Math.min(10, begin.length()))) >= 0)
                && (end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }
}
