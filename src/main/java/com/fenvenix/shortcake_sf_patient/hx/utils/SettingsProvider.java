/*
 * Stores chat alert switches as booleans in private shared preferences, and the raw getters return
 * null for a key never written. The is-methods treat null as on, so only an explicit false turns a
 * feature off. init must run before getInstance, which otherwise returns null.
 */
package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天提醒设置的存储，未设置过的项返回null
 */
public class SettingsProvider {

    private static SettingsProvider instance;
    private final SharedPreferences prefs;

    private SettingsProvider(Context context) {
        prefs = context.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new instance, replacing any earlier one.
     */
    public static synchronized void init(Context context) {
        instance = new SettingsProvider(context);
    }

    public static SettingsProvider getInstance() {
        return instance;
    }

    private Boolean get(String key) {
        // The default true is never used, since the key is checked to exist first.
        return prefs.contains(key) ? prefs.getBoolean(key, true) : null;
    }

    private void put(String key, boolean on) {
        // commit writes synchronously on the calling thread.
        prefs.edit().putBoolean(key, on).commit();
    }

    public Boolean getVibrateAndPlayToneOn() { return get("VibrateAndPlayToneOn"); }
    public void setVibrateAndPlayToneOn(boolean on) { put("VibrateAndPlayToneOn", on); }
    public Boolean getPlayToneOn() { return get("PlayToneOn"); }
    public void setPlayToneOn(boolean on) { put("PlayToneOn", on); }
    public Boolean getVibrateOn() { return get("VibrateOn"); }
    public void setVibrateOn(boolean on) { put("VibrateOn", on); }
    public Boolean getSpeakerOn() { return get("SpeakerOn"); }
    public void setSpeakerOn(boolean on) { put("SpeakerOn", on); }
    public Boolean getShowMsgDetailOn() { return get("ShowMsgDetailOn"); }
    public void setShowMsgDetailOn(boolean on) { put("ShowMsgDetailOn", on); }

    public boolean isSoundEnabled() { return !Boolean.FALSE.equals(getVibrateAndPlayToneOn()); }
    public void setSoundEnabled(boolean on) { setVibrateAndPlayToneOn(on); }
    /**
     * Vibration is stored under the PlayToneOn key and sound under VibrateAndPlayToneOn; renaming
     * these keys would make saved choices read as unset, which the is-methods report as on.
     */
    public boolean isVibrateEnabled() { return !Boolean.FALSE.equals(getPlayToneOn()); }
    public void setVibrateEnabled(boolean on) { setPlayToneOn(on); }
    public boolean isNotifyEnabled() { return !Boolean.FALSE.equals(get("notify")); }
    public void setNotifyEnabled(boolean on) { put("notify", on); }
    public boolean isSpeakerEnabled() { return !Boolean.FALSE.equals(getSpeakerOn()); }
    public void setSpeakerEnabled(boolean on) { setSpeakerOn(on); }
}
