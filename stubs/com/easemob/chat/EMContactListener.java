// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

public interface EMContactListener {
    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);
}
