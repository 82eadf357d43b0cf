// A small working replacement for the app's servers, for local runs and tests: family-doctor signing, health archive and family member paths.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.on;
import static server.Store.arr;
import static server.Store.copy;
import static server.Store.s;
import static server.Store.sub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SignRoutes {
    static final String[] ARCHIVE = {"userName", "identityNo", "phoneNo", "height", "weight", "disease", "allergic",
            "drugUse", "examResult", "address", "sex", "habits"};
    static final String FAMILY_DOCTOR = "4";

    static void register() {
        on("GET", "/sc-web-external/signFamily/getSubjectList/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            return u == null ? fail(2, "用户不存在") : ok(obj("subjectList", r.s.data.get("subjects"),
                    "signedSubjectCode", s(sub(u, "family"), "doctorId").isEmpty() ? "" : FAMILY_DOCTOR), "");
        });
        on("GET", "/sc-web-external/signFamily/getOrgList.do", r -> ok(obj("orgList", r.s.data.get("communities")), ""));
        on("GET", "/sc-web-external/signFamily/getDoctorList/{}.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(r.s.data, "doctors")) {
                if (s(e.getAsJsonObject(), "orgCode").equals(r.id(1))) {
                    list.add(copy(e.getAsJsonObject(), "doctorId", "doctorName", "doctorType", "orgName", "photo"));
                }
            }
            return ok(obj("doctorList", list), "");
        });
        on("GET", "/sc-web-external/signFamily/getDoctorInfo/{}.do", r -> {
            JsonObject d = r.s.doctor(r.id(1));
            return d == null ? fail(2, "医生不存在") : ok(obj("doctorProfile", copy(d, "personProfile", "experDisease")), "");
        });
        on("POST", "/sc-web-external/signFamily/saveHealthArchive/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null || r.p("userName").isEmpty()) {
                return fail(2, "请填写姓名");
            }
            JsonArray members = arr(sub(u, "family"), "memberList");
            JsonObject m = r.p("relationType").isEmpty() && members.size() > 0 ? members.get(0).getAsJsonObject()
                    : Store.find(members, "identityNo", r.p("identityNo"));
            if (m == null) {
                m = obj("memberId", r.s.next("MB"), "archiveId", r.s.next("A"), "relationType", r.p("relationType"), "md5", "");
                members.add(m);
            }
            for (String k : ARCHIVE) {
                if (r.content.has(k)) {
                    m.addProperty(k, r.p(k));
                }
            }
            return ok(obj("archiveId", s(m, "archiveId")), "保存成功");
        });
        on("GET", "/sc-web-external/signFamily/getHealthArchive/{}.do", r -> {
            for (JsonElement u : arr(r.s.data, "users")) {
                JsonObject m = Store.find(arr(sub(u.getAsJsonObject(), "family"), "memberList"), "archiveId", r.id(1));
                if (m != null) {
                    return ok(obj("archiveRecord", copy(m, ARCHIVE)), "");
                }
            }
            return fail(2, "档案不存在");
        });
        on("POST", "/sc-web-external/signFamily/{}/sign/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            JsonObject d = r.s.doctor(r.id(2));
            if (u == null || d == null) {
                return fail(2, "签约信息有误");
            }
            if (!s(sub(u, "family"), "doctorId").isEmpty()) {
                return fail(2, "您已签约家庭医生");
            }
            sub(u, "family").addProperty("doctorId", s(d, "doctorId"));
            token(u, true);
            return ok("", "签约成功");
        });
        on("GET", "/sc-web-external/signFamily/getFamily/{}/.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null) {
                return fail(2, "用户不存在");
            }
            JsonObject family = sub(u, "family");
            JsonArray members = new JsonArray();
            for (JsonElement e : arr(family, "memberList")) {
                members.add(copy(e.getAsJsonObject(), "memberId", "archiveId", "relationType", "userName", "sex", "md5"));
            }
            JsonObject d = s(family, "doctorId").isEmpty() ? null : r.s.doctor(s(family, "doctorId"));
            return ok(obj("memberList", members, "doctorId", s(d, "doctorId"), "doctorName", s(d, "doctorName"),
                    "signStatus", d == null ? "0" : "1"), "");
        });
        on("POST", "/sc-web-external/signFamily/deleteRelation/{}/{}.do", r -> {
            JsonObject u = r.s.user(r.id(2));
            JsonArray members = u == null ? new JsonArray() : arr(sub(u, "family"), "memberList");
            JsonObject m = Store.find(members, "memberId", r.id(1));
            if (m == null || members.get(0) == m) {
                return fail(2, m == null ? "成员不存在" : "不能删除本人");
            }
            members.remove(m);
            return ok("", "删除成功");
        });
        on("POST", "/web-external/signFamily/termination/{}/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            JsonObject d = r.s.doctor(r.id(2));
            if (u == null || d == null || !s(d, "doctorId").equals(s(sub(u, "family"), "doctorId"))) {
                return fail(2, "您未与该医生签约");
            }
            sub(u, "family").addProperty("doctorId", "");
            token(u, false);
            return ok("", "解约成功");
        });
    }

    private static void token(JsonObject u, boolean add) {
        List<String> codes = new ArrayList<>(Arrays.asList(s(u, "token").split(",")));
        codes.remove("");
        codes.remove(FAMILY_DOCTOR);
        if (add) {
            codes.add(FAMILY_DOCTOR);
        }
        u.addProperty("token", String.join(",", codes));
    }
}
