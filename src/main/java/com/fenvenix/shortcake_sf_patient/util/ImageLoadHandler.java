package com.fenvenix.shortcake_sf_patient.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageLoadHandler extends Handler {
    private final ImageDownLoader.BitmapCallback callback;
    private final String key;

    ImageLoadHandler(ImageDownLoader loader, String url, ImageDownLoader.BitmapCallback callback, String key) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.onBitmapLoaded((Bitmap) msg.obj, key);
        }
    }
}
