/*
 * Handler that passes each received bitmap, which may be null, together with the stored url to a
 * BitmapCallback.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageLoadHandler extends Handler {
    private final ImageDownLoader.BitmapCallback callback;
    private final String url;

    ImageLoadHandler(ImageDownLoader loader, String cacheKey, ImageDownLoader.BitmapCallback callback, String url) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.onBitmapLoaded((Bitmap) msg.obj, url);
        }
    }
}
