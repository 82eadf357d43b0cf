// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }
}
