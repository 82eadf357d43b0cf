// A small working replacement for the app's servers, for local runs and tests: friend, doctor, user-info and photo paths.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.on;
import static server.Store.arr;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class FriendRoutes {
    static void register() {
        on("GET", "/zoe-sc-web-external/friend/getFriendList/{}.do", r -> friends(r.s, r.s.user(r.id(1)), true));
        on("GET", "/zoe-sc-web-external/friend/threeDoctors/{}.do", r -> friends(r.s, r.s.user(r.id(1)), false));
        on("GET", "/zoe-sc-web-external/user/info/{}.do", r -> {
            JsonObject d = r.s.doctor(r.id(1));
            JsonObject u = r.s.user(r.id(1));
            if (d == null && u == null) {
                return fail(2, "用户不存在");
            }
            JsonObject info = d != null ? doctorFriend(d, "") : patientFriend(u);
            info.addProperty("photo", s(d != null ? d : u, d != null ? "photo" : "userPhoto"));
            return ok(info, "");
        });
        on("GET", "/web-external/friend/search/{}.do", r -> {
            JsonObject me = r.s.user(r.id(1));
            List<String> phones = Arrays.asList(r.p("phoneNum").split(","));
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(r.s.data, "users")) {
                JsonObject u = e.getAsJsonObject();
                if (u != me && u.get("activated").getAsBoolean() && phones.contains(s(u, "mobilePhone"))) {
                    boolean friend = me != null && arr(me, "friends").contains(u.get("userId"));
                    list.add(obj("userId", s(u, "userId"), "userName", s(u, "userName"), "phone", s(u, "mobilePhone"),
                            "isFriend", friend ? 1 : 0));
                }
            }
            return ok(obj("userList", list), "");
        });
        on("GET", "/zoe-sc-web-external/user/pic/{}.do", r -> {
            JsonObject d = r.s.doctor(r.id(1));
            JsonObject u = r.s.user(r.id(1));
            return pics(d != null ? s(d, "photo") : s(u, "userPhoto"));
        });
        on("GET", "/zoe-sc-web-external/user/picByMd5/{}.do", r -> {
            for (String list : new String[]{"users", "doctors"}) {
                for (JsonElement e : arr(r.s.data, list)) {
                    String photo = s(e.getAsJsonObject(), "users".equals(list) ? "userPhoto" : "photo");
                    if (Store.md5(photo).equals(r.id(1))) {
                        return pics(photo);
                    }
                }
            }
            return pics("");
        });
    }

    private static String friends(Store st, JsonObject u, boolean withPatients) {
        if (u == null) {
            return fail(2, "用户不存在");
        }
        JsonArray list = new JsonArray();
        String signed = s(Store.sub(u, "family"), "doctorId");
        for (JsonElement e : arr(u, "doctors")) {
            JsonObject link = e.getAsJsonObject();
            String code = s(link, "subjectCode");
            if (s(link, "doctorId").equals(signed)) {
                code = code.isEmpty() ? SignRoutes.FAMILY_DOCTOR : code + "," + SignRoutes.FAMILY_DOCTOR;
            }
            list.add(doctorFriend(st.doctor(s(link, "doctorId")), code));
        }
        if (!signed.isEmpty() && Store.find(arr(u, "doctors"), "doctorId", signed) == null) {
            list.add(doctorFriend(st.doctor(signed), SignRoutes.FAMILY_DOCTOR));
        }
        for (JsonElement e : withPatients ? arr(u, "friends") : new JsonArray()) {
            list.add(patientFriend(st.user(e.getAsString())));
        }
        return ok(obj("friendList", list), "");
    }

    static JsonObject doctorFriend(JsonObject d, String subjectCode) {
        return obj("userId", s(d, "doctorId") + "_d", "userName", s(d, "doctorName"), "type", s(d, "doctorType"),
                "orgName", s(d, "orgName"), "subjectCode", subjectCode, "md5", Store.md5(s(d, "photo")));
    }

    private static JsonObject patientFriend(JsonObject u) {
        return obj("userId", s(u, "userId"), "userName", s(u, "userName"), "type", "患者", "orgName", "",
                "subjectCode", "", "md5", Store.md5(s(u, "userPhoto")));
    }

    private static String pics(String photo) {
        JsonArray list = new JsonArray();
        if (!photo.isEmpty()) {
            list.add(obj("photo", photo));
        }
        return ok(obj("picList", list).toString(), "");
    }
}
