// A small working replacement for the app's servers, for local runs and tests: account, profile, card and family-relation paths.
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

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

final class AccountRoutes {
    static final String[] PROFILE = {"userId", "userName", "userPhoto", "mobilePhone", "sex", "birthday", "identityNo",
            "cardNo", "contactAddress", "latitude", "longitude", "resideVillage", "zoneCode"};

    static void register() {
        on("GET", "/sc-web-external/validation/getVerificationCode/{}/{}.do", r -> {
            r.s.newCode(r.id(2));
            return ok("", "验证码已发送");
        });
        on("GET", "/sc-web-external/validation/{}.do", r -> {
            JsonObject u = r.s.userByPhone(r.id(1));
            if (u == null) {
                return fail(2, "该手机号码未登记，无法激活");
            }
            return u.get("activated").getAsBoolean() ? fail(2, "该手机号码已激活，请直接登录") : ok("", "该手机号码可以激活");
        });
        on("POST", "/sc-web-external/user/activiteByPhoneNum.do", r -> setPassword(r, false, true));
        on("POST", "/sc-web-external/user/resetPassword.do", r -> setPassword(r, true, true));
        on("POST", "/zoe-sc-web-external/user/activiteByPhoneNum.do", r -> setPassword(r, false, false));
        on("POST", "/web-external/user/login.do", r -> {
            String phone = r.p("phoneNum").isEmpty() ? r.p("loginName") : r.p("phoneNum");
            JsonObject u = r.s.userByPhone(phone);
            if (u != null && !u.get("activated").getAsBoolean()) {
                return fail(2, "该账号尚未激活，请先激活");
            }
            if (u == null || !s(u, "password").equals(r.p("password"))) {
                return fail(0, "用户名或密码错误");
            }
            JsonObject session = copy(u, "userId", "userName", "mobilePhone", "token", "zoneCode", "cityCode");
            session.addProperty("photo", s(u, "userPhoto"));
            return ok(session, "登录成功");
        });
        on("POST", "/web-external/user/logout.do", r -> r.s.user(r.p("userId")) == null ? fail(0, "用户不存在") : ok("", "已退出登录"));
        on("POST", "/web-external/user/photo/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null || r.file == null || r.file.length == 0) {
                return fail(2, "头像上传失败");
            }
            u.addProperty("userPhoto", Base64.getEncoder().encodeToString(r.file));
            return ok(obj("md5", Store.md5(s(u, "userPhoto"))), "头像上传成功");
        });
        on("POST", "/web-external/user/resetLoginName/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            String phone = r.p("phoneNum");
            JsonObject owner = r.s.userByPhone(phone);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (!r.s.checkCode(phone, r.p("verificationCode"))) {
                return fail(2, "验证码错误");
            }
            if (owner != null && owner != u) {
                return fail(2, "该手机号码已被其他账号使用");
            }
            r.s.codes.remove(phone);
            u.addProperty("mobilePhone", phone);
            return ok("", "手机号码修改成功");
        });
        on("POST", "/web-external/user/{}/password.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null || r.p("password").isEmpty()) {
                return fail(2, "密码修改失败");
            }
            u.addProperty("password", r.p("password"));
            return ok("", "密码修改成功");
        });
        on("GET", "/web-external/user/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            return u == null ? fail(2, "用户不存在") : ok(profile(u), "");
        });
        on("POST", "/web-external/user/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null) {
                return fail(2, "用户不存在");
            }
            for (Map.Entry<String, JsonElement> e : r.content.entrySet()) {
                String key = "reside".equals(e.getKey()) ? "resideVillage" : e.getKey();
                if (!e.getValue().isJsonNull() && !"userId".equals(key) && Arrays.asList(PROFILE).contains(key)) {
                    u.addProperty(key, e.getValue().getAsString());
                }
            }
            return ok(profile(u), "修改成功");
        });
        on("POST", "/web-external/binding/bindingCard/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            JsonObject card = r.s.card(r.p("cardNo"));
            String refused = refuseCard(card, r.p("userName"), r.p("identityNo"), r.p("password"));
            if (u == null || refused != null) {
                return fail(2, u == null ? "用户不存在" : refused);
            }
            JsonObject holder = r.s.find("users", "cardNo", s(card, "cardNo"));
            if (holder != null && holder != u) {
                return fail(2, "该卡已被其他账号绑定");
            }
            u.addProperty("cardNo", s(card, "cardNo"));
            u.addProperty("identityNo", s(card, "identityNo"));
            u.addProperty("userName", s(card, "name"));
            return ok(profile(u), "绑定成功");
        });
        on("POST", "/web-external/binding/unbindingCard/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null || s(u, "cardNo").isEmpty()) {
                return fail(2, u == null ? "用户不存在" : "尚未绑定健康卡");
            }
            u.addProperty("cardNo", "");
            return ok("", "解绑成功");
        });
        on("GET", "/web-external/relation/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            if (u == null) {
                return fail(2, "用户不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(u, "relations")) {
                JsonObject card = r.s.card(s(e.getAsJsonObject(), "cardNo"));
                JsonObject holder = r.s.find("users", "cardNo", s(card, "cardNo"));
                JsonObject city = r.s.find("cities", "zoneCode", s(card, "zoneCode"));
                boolean active = holder != null && holder.get("activated").getAsBoolean();
                list.add(obj("relationId", s(e.getAsJsonObject(), "relationId"), "userId", s(holder, "userId"),
                        "userName", s(card, "name"), "activityFlag", active ? "1" : "0", "zoneCode", s(card, "zoneCode"),
                        "zoneName", s(city, "cityName"), "photo", s(holder, "userPhoto"),
                        "cardNo", Store.des(s(card, "cardNo"), "SSID_KEY_PLACEHOLDER", "SSID_IV_PLACEHOLDER"),
                        "identityNo", Store.des(s(card, "identityNo"), "YOUR_DES_KEY", "YOUR_DES_IV")));
            }
            return ok(obj("relationList", list), "");
        });
        on("POST", "/web-external/relation/addTo/{}.do", r -> {
            JsonObject u = r.s.user(r.id(1));
            JsonObject byPhone = r.s.userByPhone(r.p("cardNo"));
            JsonObject card = r.s.card(byPhone == null ? r.p("cardNo") : s(byPhone, "cardNo"));
            String refused = refuseCard(card, r.p("name"), r.p("identityNo"), r.p("password"));
            if (u == null || refused != null) {
                return fail(2, u == null ? "用户不存在" : refused);
            }
            if (s(card, "cardNo").equals(s(u, "cardNo"))) {
                return fail(2, "不能关联本人");
            }
            if (Store.find(arr(u, "relations"), "cardNo", s(card, "cardNo")) != null) {
                return fail(2, "该成员已关联");
            }
            arr(u, "relations").add(obj("relationId", r.s.next("R"), "cardNo", s(card, "cardNo")));
            return ok("", "添加成功");
        });
        on("DELETE", "/web-external/relation/delete/{}.do", r -> {
            for (JsonElement u : arr(r.s.data, "users")) {
                JsonObject rel = Store.find(arr(u.getAsJsonObject(), "relations"), "relationId", r.id(1));
                if (rel != null) {
                    arr(u.getAsJsonObject(), "relations").remove(rel);
                    return ok("", "删除成功");
                }
            }
            return fail(2, "该亲情号码不存在");
        });
    }

    /** The profile as the servers send it: the ID and card numbers encrypted with the key strings of the app's readers. */
    private static JsonObject profile(JsonObject u) {
        JsonObject o = copy(u, PROFILE);
        o.addProperty("identityNo", Store.des(s(u, "identityNo"), "YOUR_3DES_KEY", "YOUR_IV"));
        o.addProperty("cardNo", Store.des(s(u, "cardNo"), "SSID_KEY_PLACEHOLDER", "SSID_IV_PLACEHOLDER"));
        return o;
    }

    private static String setPassword(StubServer.Req r, boolean mustBeActive, boolean needCode) {
        String phone = r.p("phoneNum");
        JsonObject u = r.s.userByPhone(phone);
        if (u == null) {
            return fail(2, "该手机号码未登记");
        }
        if (needCode && u.get("activated").getAsBoolean() != mustBeActive) {
            return fail(2, mustBeActive ? "该手机号码尚未激活" : "该手机号码已激活，请直接登录");
        }
        if (needCode && !r.s.checkCode(phone, r.p("verificationCode"))) {
            return fail(2, "验证码错误");
        }
        if (r.p("password").isEmpty()) {
            return fail(2, "密码不能为空");
        }
        r.s.codes.remove(phone);
        u.addProperty("password", r.p("password"));
        u.addProperty("activated", true);
        return ok("", "操作成功");
    }

    private static String refuseCard(JsonObject card, String name, String identityNo, String password) {
        if (card == null) {
            return "卡号不存在";
        }
        if (!s(card, "password").equals(password)) {
            return "卡号或密码错误";
        }
        if (!identityNo.isEmpty() && !identityNo.equalsIgnoreCase(s(card, "identityNo"))) {
            return "身份证号与卡号不匹配";
        }
        return !name.isEmpty() && !name.equals(s(card, "name")) ? "姓名与卡号不匹配" : null;
    }
}
