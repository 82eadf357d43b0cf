package com.fenvenix.shortcake_sf_patient.hx.model;

/**
 * Abstract settings and account model whose storage is left to subclasses. The concrete getters
 * here are fixed defaults until overridden: speaker reports on, while vibrate, detail shown, auto
 * login, background mode and the message-detail setting all report off.
 */
public abstract class HXSDKModel{

    public abstract void setSoundOn(boolean on);
    public boolean isSpeakerOn() {
        return true;
    }
    public abstract boolean setUsername(String username);

    public abstract void setVibrateOn(boolean on);
    public boolean isVibrateOn() {
        return false;
    }
    public abstract boolean setPassword(String password);

    public abstract void setNotifyOn(boolean on);
    public abstract boolean isNotifyOn();
    public abstract boolean setFullName(String fullName);

    public abstract void setSpeakerOn(boolean on);
    public boolean isDetailShown(){
        return false;
    }
    public abstract boolean setLoginName(String loginName);
    public abstract void setDisplayOn(boolean on);
    public abstract boolean isDisplayOn();
    public abstract boolean setToken(String token);

    public abstract boolean isSoundOn();

    public abstract String getToken();
    public abstract String getPassword();
    public abstract String getFullName();
    public abstract String getUsername();
    public abstract String getLoginName();
    public abstract boolean isLoggedIn();
    public boolean isAutoLogin() {
        return false;
    }
    public boolean isBackgroundMode() {
        return false;
    }
    public boolean isShowMsgDetailOn() {
        return false;
    }
    public abstract String getUserId();
    public abstract boolean isGroupEnabled();
    public abstract boolean getRoster2GroupPatientExtEnable();
    public abstract boolean isSpeakerOpened();
    public abstract void setShowMsgDetailOn(boolean on);



}
