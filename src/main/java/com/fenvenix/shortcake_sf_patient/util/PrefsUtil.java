/*
 * Stores, reads and deletes key-value pairs in one private SharedPreferences file named by
 * PREFS_NAME, dispatching on the runtime type of the value or default to the matching typed
 * accessor. Writes go through EditorCompat, which calls Editor.apply() by reflection when it can
 * be found and otherwise commits synchronously. Each method fetches the preferences itself, so
 * callers share no state beyond the file.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsUtil {
    
    /**
     * Every method opens this same file, so keys from all callers share one namespace and clear()
     * wipes them all.
     */
    public static final String PREFS_NAME = "share_data";

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString()
     * text, so a Double 1.5 is saved as the string "1.5" and must be read back with a String
     * default; a null value reaches that last branch and throws on toString().
     */
    public static void put(Context ctx, String key, Object value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        }
        else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        }
        else {
        	editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    /**
     * The default's runtime type picks the getter, so get(ctx, "age", 0) returns an Integer, and a
     * null or unsupported default returns null without reading; SharedPreferences throws
     * ClassCastException if the stored value has another type.
     */
    public static Object get(Context ctx, String key, Object defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        }
        else if (defValue instanceof Integer) {
            return Integer.valueOf(sp.getInt(key, ((Integer) defValue).intValue()));
        }
        else if (defValue instanceof Boolean) {
            return Boolean.valueOf(sp.getBoolean(key, ((Boolean) defValue).booleanValue()));
        }
        else if (defValue instanceof Float) {
            return Float.valueOf(sp.getFloat(key, ((Float) defValue).floatValue()));
        }
        else if (defValue instanceof Long) {
            return Long.valueOf(sp.getLong(key, ((Long) defValue).longValue()));
        }
        return null;
    }

    public static void remove(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static void clear(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    public static boolean contains(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    // Uses Editor.apply() when available, falls back to commit()
    private static class EditorCompat {
        /**
         * Resolved once when EditorCompat is first used; null means apply() was not found and
         * every write commits.
         */
        private static final Method APPLY_METHOD = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            Method applyMethod = null;
            try {
                applyMethod = SharedPreferences.Editor.class.getMethod("apply");
            }
            catch (NoSuchMethodException unused) {}
            return applyMethod;
        }

        /**
         * Reflection failures fall through to commit(), so the edits are still written, only
         * synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                	APPLY_METHOD.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException unused) {
            }
            catch (IllegalAccessException unused) {
            }
            catch (InvocationTargetException unused) {
            }
            editor.commit();
        }

    }
}
