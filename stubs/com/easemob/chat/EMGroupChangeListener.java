// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

public interface EMGroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
