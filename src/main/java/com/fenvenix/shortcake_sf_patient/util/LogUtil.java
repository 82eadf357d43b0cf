/*
 * Writes error logs only when AppConfig.DEBUG is set; String.valueOf logs a null message as null.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.util.Log;

import com.fenvenix.shortcake_sf_patient.AppConfig;

public class LogUtil {

    public static void e(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
