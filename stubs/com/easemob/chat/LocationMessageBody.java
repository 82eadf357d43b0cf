// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {
    private String address;

    public String getAddress() {
        return address;
    }
}
