/*
 * Once the user lookup returns, records that a contact accepted a friend request: it flags the
 * contact listener as agreed and passes a new agreement invite message, addressed to the logged-in
 * user, to the main activity.
 */
package com.fenvenix.shortcake_sf_patient;

import android.util.Log;

import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage;

class FriendAgreeCallback implements ResultCallback {
    final MainActivity.MyContactListener listener;

    private final String fromUser;

    FriendAgreeCallback(MainActivity.MyContactListener listener, String fromUser) {
        this.listener = listener;
        this.fromUser = fromUser;
    }

    public void onResult(String result) {
        this.listener.agreed = true;
        InviteMessage msg = new InviteMessage();
        msg.setFrom(this.fromUser);
        // The lookup result string is stored unparsed as the message's user info.
        msg.setUserInfo(result);
        msg.setTo(SysApplication.getInstance().getUsername());
        msg.setTime(System.currentTimeMillis());
        Log.d("MainActivity", this.fromUser
                + "同意了你的好友请求" + System.currentTimeMillis());
        msg.setReadStatus("0");
        msg.setType(InviteMessage.MessageType.BEAGREED);
        this.listener.mainActivity.notifyNewInviteMessage(msg);
    }
}
