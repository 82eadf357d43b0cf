/*
 * Wraps the chat SDK for the app. The single instance lives in SysApplication, init starts the SDK
 * and creates the model, and every credential getter and setter passes straight to that model.
 * logout clears the stored username, password, login name, full name and token before asking the
 * SDK to log out. The unread count is kept in memory only.
 */
package com.fenvenix.shortcake_sf_patient.hx;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.hx.model.BaseMessageHandler;
import com.fenvenix.shortcake_sf_patient.hx.model.DefaultHXSDKModel;

public class DemoHXSDKHelper {
    private DefaultHXSDKModel model;
    private int unreadCount;

    public static DemoHXSDKHelper getInstance() {
        return SysApplication.hxHelper;
    }

    /**
     * Must run before any getter or setter, since they all use model without a null check; it
     * always returns true.
     */
    public boolean init(Context context) {
        EMChat.getInstance().init(context);
        model = new DefaultHXSDKModel(context);
        return true;
    }

    public boolean isLoggedIn() {
        // The only accessor that copes with init not having run; in that case it answers false.
        return model != null && model.isLoggedIn();
    }

    public boolean isCallActive() {
        return false;
    }

    public void logout(EMCallBack callback) {
        setUsername(null);
        setPassword(null);
        setLoginName(null);
        setFullName(null);
        setToken(null);
        // The callback goes to the SDK unchanged, and the credentials above are already cleared
        // even if this logout then fails.
        EMChatManager.getInstance().logout(callback);
    }

    public String getUsername() {
        return model.getUsername();
    }

    public void setUsername(String username) {
        model.setUsername(username);
    }

    public String getPassword() {
        return model.getPassword();
    }

    public void setPassword(String password) {
        model.setPassword(password);
    }

    public String getFullName() {
        return model.getFullName();
    }

    public void setFullName(String fullName) {
        model.setFullName(fullName);
    }

    public String getLoginName() {
        return model.getLoginName();
    }

    public void setLoginName(String loginName) {
        model.setLoginName(loginName);
    }

    public String getToken() {
        return model.getToken();
    }

    public void setToken(String token) {
        model.setToken(token);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public DefaultHXSDKModel getModel() {
        return model;
    }

    public BaseMessageHandler getNotifier() {
        // Builds a new handler on every call, sharing the current model.
        return new BaseMessageHandler(model);
    }
}
