package com.fenvenix.shortcake_sf_patient;

class ConnectionErrorHandler implements Runnable {
    private final int errorCode;
    final MainActivity.MyConnectionListener connectionListener;

    ConnectionErrorHandler(MainActivity.MyConnectionListener connectionListener, int errorCode) {
        this.connectionListener = connectionListener;
        this.errorCode = errorCode;
    }

    public void run() {
        if (errorCode == -1023) {
            connectionListener.mainActivity.onUserRemoved();
        } else if (errorCode == -1014) {
            connectionListener.mainActivity.onConnectionConflict();
        }
    }
}
