/*
 * Keeps chat notification settings and the login identity for the app. Boolean settings are read
 * through a per-instance map that falls back to SettingsProvider on a miss, and default to true
 * when neither has a value. Setters write to SettingsProvider first and then update the map slot
 * the matching getter reads. Identity strings skip the map and go straight to the default
 * SharedPreferences with synchronous commits. The constructor initialises SettingsProvider, which
 * the setting methods then reach through getInstance().
 */
package com.fenvenix.shortcake_sf_patient.hx.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvenix.shortcake_sf_patient.hx.utils.SettingsProvider;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class DefaultHXSDKModel extends HXSDKModel {
	
    private static final String DISEASE_KEY = "disease";//疾病
    private static final String LOGIN_NAME_KEY = "loginname";//登录名
    private static final String NAME_KEY = "name";//姓名
    private static final String PWD_KEY = "pwd";//密码
    private static final String USERNAME_KEY = "username";//环信id

	protected Context context = null;
	/**
	 * Cache keyed by SettingKey; an entry stored as null because the provider had no value is
	 * queried again on the next read.
	 */
	protected Map<SettingKey, Object> settings;
	
	public DefaultHXSDKModel(Context ctx) {
		context  = ctx;
		settings = new HashMap<SettingKey, Object>();
        SettingsProvider.init(context);
	}
	@Override
	public boolean getRoster2GroupPatientExtEnable(){
	    return false;
	}
	
	@Override
	public boolean isSoundOn() {
		// Example: with an empty map and a provider value of false, false is cached and returned,
		// and later calls skip the provider; if the provider gives null, true is returned and
		// nothing usable is cached.
		Object val = settings.get(SettingKey.VibrateAndPlayToneOn);
		if(val == null){
			val = SettingsProvider.getInstance().getVibrateAndPlayToneOn();
			settings.put(SettingKey.VibrateAndPlayToneOn, val);
		}
		if(val == null) val = true;
		return (Boolean)val;
	}

	@Override
	public void setSoundOn(boolean on) {
		SettingsProvider.getInstance().setVibrateAndPlayToneOn(on);
		settings.put(SettingKey.VibrateAndPlayToneOn, on);
	}

	@Override
	public void setVibrateOn(boolean on) {
	    SettingsProvider.getInstance().setPlayToneOn(on);
		settings.put(SettingKey.PlayToneOn, on);
	}

	@Override
	public boolean isDisplayOn() {
		// Reads the PlayToneOn slot, which setVibrateOn writes; isVibrateOn delegates here.
		Object val = settings.get(SettingKey.PlayToneOn);
		if(val == null){
			val = SettingsProvider.getInstance().getPlayToneOn();
			settings.put(SettingKey.PlayToneOn, val);
		}
		if(val == null) val = true;
		return (Boolean)val;
	}

	@Override
	public void setDisplayOn(boolean on) {
	    SettingsProvider.getInstance().setVibrateOn(on);
		settings.put(SettingKey.VibrateOn, on);
	}

	@Override
	public boolean isGroupEnabled() {
		// Reads the VibrateOn slot, which setDisplayOn writes.
		Object val = settings.get(SettingKey.VibrateOn);
		if(val == null){
			val = SettingsProvider.getInstance().getVibrateOn();
			settings.put(SettingKey.VibrateOn, val);
		}
		if(val == null) val = true;
		return (Boolean)val;
	}

	@Override
	public void setSpeakerOn(boolean on) {
	    SettingsProvider.getInstance().setSpeakerOn(on);
		settings.put(SettingKey.SpakerOn, on);
	}

	@Override
	public boolean isSpeakerOpened() {
		Object val = settings.get(SettingKey.SpakerOn);
		if(val == null){
		    val = SettingsProvider.getInstance().getSpeakerOn();
			settings.put(SettingKey.SpakerOn, val);
		}
		if(val == null) val = true;
		return (Boolean)val;
	}

	@Override
	public boolean isShowMsgDetailOn() {
	    Object val = settings.get(SettingKey.showMsgDetaiOn);
        if (val == null) {
            val = SettingsProvider.getInstance().getShowMsgDetailOn();
            settings.put(SettingKey.showMsgDetaiOn, val);
        }
        if (val == null)
            val = true;
        return (Boolean) val;
	}

	@Override
	public void setShowMsgDetailOn(boolean on) {
	    SettingsProvider.getInstance().setShowMsgDetailOn(on);
		settings.put(SettingKey.showMsgDetaiOn, on);
	}

	@Override
	public boolean setUsername(String username) {
		// Stores under USERNAME_KEY, read back by getUsername. commit() writes synchronously and
		// returns whether it succeeded.
		return PreferenceManager
		        .getDefaultSharedPreferences(context).edit()
		        .putString(USERNAME_KEY, username).commit();
	}

	@Override
	public String getUsername() {
		return PreferenceManager.getDefaultSharedPreferences(context)
		        .getString(USERNAME_KEY, null);
	}

	@Override
	public boolean setPassword(String password) {
		// Stores under PWD_KEY, read back by getPassword.
		return PreferenceManager
		        .getDefaultSharedPreferences(context).edit()
		        .putString(PWD_KEY, password).commit();
	}

	@Override
	public String getPassword() {
		return PreferenceManager.getDefaultSharedPreferences(context)
		        .getString(PWD_KEY, null);
	}

	@Override
	public boolean setFullName(String fullName) {
		// Stores under NAME_KEY, read back by getFullName.
		return PreferenceManager
		        .getDefaultSharedPreferences(context).edit()
		        .putString(NAME_KEY, fullName).commit();
	}

	@Override
	public String getFullName() {
		return PreferenceManager.getDefaultSharedPreferences(context)
		        .getString(NAME_KEY, null);
	}

	@Override
	public boolean setLoginName(String loginName) {
        // Stores under LOGIN_NAME_KEY, read back by getLoginName.
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(LOGIN_NAME_KEY, loginName).commit();
	}

	@Override
	public String getLoginName() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(LOGIN_NAME_KEY, null);
	}
	
	/**
	 * Always null here; the user id is not stored by this model.
	 */
	@Override
	public String getUserId() {
		return null;
	}

    @Override
    public boolean setToken(String token) {
        // Stores under DISEASE_KEY, read back by getToken.
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(DISEASE_KEY, token).commit();
    }
    
    @Override
    public String getToken() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(DISEASE_KEY, null);
    }
    
    /**
     * The notify flag is not cached in the settings map, so each isNotifyOn call asks
     * SettingsProvider directly.
     */
    @Override
    public void setNotifyOn(boolean on) {
        SettingsProvider.getInstance().setNotifyEnabled(on);
    }

    @Override
    public boolean isNotifyOn() {
        return SettingsProvider.getInstance().isNotifyEnabled();
    }

    @Override
    public boolean isVibrateOn() { return isDisplayOn(); }

    @Override
    public boolean isSpeakerOn() { return isSpeakerOpened(); }

    @Override
    public boolean isDetailShown() { return isShowMsgDetailOn(); }

    /**
     * True once setUsername has committed a non-null value; putting null in SharedPreferences
     * removes the key, so storing null reads back as logged out.
     */
    @Override
    public boolean isLoggedIn() {
        return getUsername() != null;
    }

    enum SettingKey {
        VibrateAndPlayToneOn, VibrateOn, PlayToneOn,SpakerOn, DisabledGroups, DisabledIds,showMsgDetaiOn,HideMsg
    }
    
}
