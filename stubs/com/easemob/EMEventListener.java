// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
