// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
