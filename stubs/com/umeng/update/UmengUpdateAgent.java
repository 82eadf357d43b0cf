// Plain stand-in for the Umeng update SDK (update check service).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int NO_UPDATE = 1;
    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) { updateListener = listener; }
    public static void setDownloadListener(UmengDownloadListener listener) { }
    public static void setDialogListener(UmengDialogButtonListener listener) { }

    /**
     * Never contacts a server in this stub: it always reports status 1 with a null response,
     * unlike Umeng, which checks for a newer version.
     */
    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new NoUpdateRunnable(updateListener));
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static class NoUpdateRunnable implements Runnable {
        private final UmengUpdateListener listener;

        NoUpdateRunnable(UmengUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onUpdateReturned(NO_UPDATE, null);
            }
        }
    }
}
