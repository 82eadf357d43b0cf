// A small working replacement for the app's servers, for local runs and tests: the in-memory state, started from the seed file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    final JsonObject data;
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\{day-(\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().minusDays(Long.parseLong(m.group(1))).toString());
        }
        m.appendTail(sb);
        return new Store(JsonParser.parseString(sb.toString()).getAsJsonObject());
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[sms] " + phone + " 验证码 " + code);
        return code;
    }

    boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    JsonObject userByPhone(String phone) {
        return find("users", "mobilePhone", phone);
    }

    JsonObject doctor(String id) {
        return find("doctors", "doctorId", id.endsWith("_d") ? id.substring(0, id.length() - 2) : id);
    }

    JsonObject card(String cardNo) {
        return find("cards", "cardNo", cardNo.toUpperCase());
    }

    JsonObject find(String list, String key, String value) {
        return find(arr(data, list), key, value);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    static JsonArray page(List<JsonObject> list, String index, String size, int firstPage) {
        JsonArray out = new JsonArray();
        int n = size.isEmpty() ? list.size() : (int) Double.parseDouble(size);
        int from = size.isEmpty() ? 0 : Math.max(0, ((index.isEmpty() ? firstPage : (int) Double.parseDouble(index)) - firstPage) * n);
        for (int i = from; i < Math.min(list.size(), from + n); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static String md5(String photo) {
        if (photo.isEmpty()) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(photo.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A number as the servers send it: 3DES (CBC, PKCS5) in Base64, the key and IV strings' UTF-8 bytes cut or zero-filled to 24 and 8; no number stays empty. */
    static String des(String plain, String key, String iv) {
        if (plain.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
