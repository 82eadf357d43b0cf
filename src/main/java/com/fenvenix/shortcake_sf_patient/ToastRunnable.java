/*
 * Runnable that shows a long toast with the given message on LoginActivity and then calls the
 * activity's onFailure.
 */
package com.fenvenix.shortcake_sf_patient;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final LoginActivity activity;
    private final String message;

    ToastRunnable(LoginActivity act, String msg) {
        activity = act;
        message = msg;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.onFailure();
    }
}
