// A small working replacement for the app's servers, for local runs and tests: health messages, cities, zone codes and the version check.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.on;
import static server.Store.arr;
import static server.Store.copy;
import static server.Store.page;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class MessageRoutes {
    static void register() {
        on("GET", "/web-external/message/health/{}.do", r -> {
            if (r.s.user(r.id(1)) == null) {
                return fail(2, "用户不存在");
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : arr(r.s.data, "healthMessages")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject item = copy(m, "messageId", "messageContent", "createTime", "picture");
                item.addProperty("messageTitle", s(m, "messageTitle"));
                item.addProperty("messageTittle", s(m, "messageTitle"));
                all.add(item);
            }
            return ok(obj("healthEducationRecordList", page(all, r.p("pageIndex"), r.p("pageSize"), 0)), "");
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
        on("GET", "/api/v2/app/install/{}", r -> r.s.data.get("appVersion").toString().getBytes(StandardCharsets.UTF_8));
    }
}
