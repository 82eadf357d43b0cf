/*
 * Gson-based conversion between JSON and objects through one shared default Gson, with Gson parse
 * errors rethrown as org.json JSONException.
 */
package com.fenvenix.shortcake_sf_patient.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Map;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static <T> T fromJson(JSONObject json, Class<T> clazz) throws JSONException {
        return fromJson(json.toString(), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] fromJsonArray(JSONArray array, Class<T> clazz) throws JSONException {
        // Array.newInstance(clazz, 0).getClass() turns Foo into Foo[].class, so Gson parses the
        // whole array in one call.
        return fromJson(array.toString(), (Class<T[]>) Array.newInstance(clazz, 0).getClass());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static void fillFromMap(Object bean, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // getDeclaredField finds only fields declared on the bean's own class, not
                // inherited ones; an unknown key throws and is printed and skipped.
                Field field = bean.getClass().getDeclaredField(entry.getKey());
                field.setAccessible(true);
                // The string is encoded as JSON and parsed back as the field's type, so 12 given
                // as a string becomes 12 in an int field. An entry that fails is printed, and the
                // other entries still apply.
                field.set(bean, gson.fromJson(gson.toJson(entry.getValue()), field.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
