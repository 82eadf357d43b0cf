package com.fenvenix.shortcake_sf_patient.util;

import android.graphics.Bitmap;

import com.fenvenix.shortcake_sf_patient.StaticListCache;

class BitmapLoadTask implements Runnable {
    private final ImageDownLoader loader;
    private final String key;
    private final ImageLoadHandler handler;
    private final String url;

    BitmapLoadTask(ImageDownLoader loader, String key, ImageLoadHandler handler, String url) {
        this.loader = loader;
        this.key = key;
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.downloadBitmap(key);
        if (bitmap != null) {
            loader.saveBitmap(bitmap, url);
            if (StaticListCache.cache != null) {
                StaticListCache.cache.remove(url);
            }
        }
        handler.sendMessage(handler.obtainMessage(0, bitmap));
    }
}
