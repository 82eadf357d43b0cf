package com.fenvenix.shortcake_sf_patient.hx.model;

/**
 * Abstract settings and account model whose storage is left to subclasses. The concrete getters
 * here are fixed defaults until overridden: speaker reports on, while vibrate, detail shown, auto
 * login, background mode and first launch all report off.
 */
public abstract class HXSDKModel{

    public abstract void setSoundOn(boolean on);
    public boolean isSpeakerOn() {
        return true;
    }
    public abstract boolean hasSoundSetting(String key);

    public abstract void setVibrateOn(boolean on);
    public boolean isVibrateOn() {
        return false;
    }
    public abstract boolean hasVibrateSetting(String key);

    public abstract void setNotifyOn(boolean on);
    public abstract boolean isNotifyOn();
    public abstract boolean hasNotifySetting(String key);

    public abstract void setSpeakerOn(boolean on);
    public boolean isDetailShown(){
        return false;
    }
    public abstract boolean hasSpeakerSetting(String key);
    public abstract void setDisplayOn(boolean on);
    public abstract boolean isDisplayOn();
    public abstract boolean hasSettingEnabled(String key);

    public abstract boolean isSoundOn();

    public abstract String getUserName();
    public abstract String getNickname();
    public abstract String getAvatarUrl();
    public abstract String getToken();
    public abstract String getPhone();
    public abstract boolean isLoggedIn();
    public boolean isAutoLogin() {
        return false;
    }
    public boolean isBackgroundMode() {
        return false;
    }
    public boolean isFirstLaunch() {
        return false;
    }
    public abstract String getUserId();
    public abstract boolean isGroupEnabled();
    public abstract boolean getRoster2GroupPatientExtEnable();
    public abstract boolean isSpeakerOpened();
    public abstract void setShowMsgDetailOn(boolean on);



}
