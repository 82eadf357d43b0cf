/*
 * Forwards a chat connection error code to the main activity: a removed account and a login
 * conflict each trigger their own handler on the activity, and any other code is ignored.
 */
package com.fenvenix.shortcake_sf_patient;

import com.easemob.EMError;

class ConnectionErrorHandler implements Runnable {
    private final int errorCode;
    final MainActivity.MyConnectionListener connectionListener;

    ConnectionErrorHandler(MainActivity.MyConnectionListener connectionListener, int errorCode) {
        this.connectionListener = connectionListener;
        this.errorCode = errorCode;
    }

    public void run() {
        if (errorCode == EMError.USER_REMOVED) {
            connectionListener.mainActivity.onUserRemoved();
        } else if (errorCode == EMError.CONNECTION_CONFLICT) {
            connectionListener.mainActivity.onConnectionConflict();
        }
    }
}
