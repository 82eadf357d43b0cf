package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.content.Context;

/**
 * Settings Manager, to manage settings usage
 */
public class SettingsManager {

	public static final String PREFS_NAME = "saveInfo";

	private static SettingsManager instance;

	private SettingsManager() {
	}

	/**
	 * 获取单例，首次调用时初始化设置存储
	 * @param context
	 * @return
	 */
	public static synchronized SettingsManager getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsManager();
			// SettingsProvider is initialized only on the first call, so any later context
			// argument is ignored. The accessors below rely on getInstance(context) having run at
			// least once.
			SettingsProvider.init(context);
		}

		return instance;
	}

	/**
	 * set if sound of msg need to be played
	 * @param on
	 */
	public void setSoundEnabled(boolean on){
		// Each accessor delegates to the SettingsProvider singleton. No state is kept in this
		// class.
		SettingsProvider.getInstance().setSoundEnabled(on);
	}

	public boolean isSoundEnabled(){
		return SettingsProvider.getInstance().isSoundEnabled();
	}

	/**
	 * set if vibrate need to be made
	 * @param on
	 */
	public void setVibrateEnabled(boolean on){
		SettingsProvider.getInstance().setVibrateEnabled(on);
	}

	public boolean isVibrateEnabled(){
		return SettingsProvider.getInstance().isVibrateEnabled();
	}

	/**
	 * 设置推送通知状态
	 * @param on
     */
	public void setNotifyEnabled(boolean on){
		SettingsProvider.getInstance().setNotifyEnabled(on);
	}

	/**
	 * 获取设置的通知状态
	 * @return
     */
	public boolean isNotifyEnabled(){
		return SettingsProvider.getInstance().isNotifyEnabled();
	}

	/**
	 * set if need voice prompt
	 * @param on
	 */
	public void setSpeakerEnabled(boolean on){
		SettingsProvider.getInstance().setSpeakerEnabled(on);
	}

	public boolean isSpeakerEnabled(){
		return SettingsProvider.getInstance().isSpeakerEnabled();
	}

}
