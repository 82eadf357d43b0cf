/*
 * Once the user lookup returns, turns an incoming friend request into an invite message carrying
 * the sender, the lookup result as user info and the request reason, then hands it to the main
 * activity.
 */
package com.fenvenix.shortcake_sf_patient;

import android.util.Log;

import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage;

class FriendRequestCallback implements ResultCallback {
    final MainActivity.MyContactListener listener;

    private final String fromUser;
    private final String reason;

    FriendRequestCallback(MainActivity.MyContactListener listener, String fromUser, String reason) {
        this.listener = listener;
        this.fromUser = fromUser;
        this.reason = reason;
    }

    public void onResult(String result) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(this.fromUser);
        msg.setUserInfo(result);
        msg.setTo(SysApplication.getInstance().getUsername());
        // The time is the local clock when the lookup finishes, not when the request arrived.
        msg.setTime(System.currentTimeMillis());
        msg.setReason(this.reason);
        msg.setReadStatus("0");
        Log.e("MainActivity", this.fromUser
                + "请求加你为好友,reason: " + this.reason);
        // 设置相应status
        msg.setType(InviteMessage.MessageType.BEINVITEED);
        this.listener.mainActivity.notifyNewInviteMessage(msg);
    }
}
