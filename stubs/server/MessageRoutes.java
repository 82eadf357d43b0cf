// A small working replacement for the app's servers, for local runs and tests: health messages, cities, zone codes and the version check.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.on;
import static server.Store.arr;
import static server.Store.copy;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MessageRoutes {
    static void register() {
        on("GET", "/web-external/message/health/{}.do", r -> {
            if (r.s.user(r.id(1)) == null) {
                return fail(2, "用户不存在");
            }
            JsonArray all = arr(r.s.data, "healthMessages");
            JsonArray page = new JsonArray();
            int size = r.p("pageSize").isEmpty() ? all.size() : Integer.parseInt(r.p("pageSize"));
            int from = r.p("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.p("pageIndex")) * size;
            for (int i = Math.max(from, 0); i < Math.min(all.size(), from + size); i++) {
                JsonObject m = all.get(i).getAsJsonObject();
                JsonObject item = copy(m, "messageId", "messageContent", "createTime", "picture");
                item.addProperty("messageTitle", s(m, "messageTitle"));
                item.addProperty("messageTittle", s(m, "messageTitle"));
                page.add(item);
            }
            return ok(obj("healthEducationRecordList", page), "");
        });
        on("GET", "/zoe-sc-web-external/zoneDict/cities.do", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : arr(r.s.data, "cities")) {
                cities.add(copy(e.getAsJsonObject(), "cityCode", "cityName"));
            }
            return ok(cities, "");
        });
        on("GET", "/zoe-sc-web-external/zoneDict/zoneCode/{}.do", r -> {
            JsonObject city = r.s.find("cities", "cityCode", r.id(1));
            return city == null ? fail(2, "暂不支持该城市") : ok(obj("zoneCode", s(city, "zoneCode"),
                    "urlList", copy(city, "healthEducation", "webUrlNew")), "");
        });
        on("GET", "/api/v2/app/version/{}", r -> r.s.data.get("appVersion").toString());
        on("GET", "/api/v2/app/install/{}", r -> new byte[0]);
    }
}
