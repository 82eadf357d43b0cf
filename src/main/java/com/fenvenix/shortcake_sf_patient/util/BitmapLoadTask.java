/*
 * Runnable that downloads one bitmap, saves it under cacheKey and removes that key from
 * StaticListCache.cache, then hands the result to an ImageLoadHandler.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.graphics.Bitmap;

import com.fenvenix.shortcake_sf_patient.StaticListCache;

class BitmapLoadTask implements Runnable {
    private final ImageDownLoader loader;
    private final String url;
    private final ImageLoadHandler handler;
    private final String cacheKey;

    BitmapLoadTask(ImageDownLoader loader, String url, ImageLoadHandler handler, String cacheKey) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.downloadBitmap(url);
        if (bitmap != null) {
            loader.saveBitmap(bitmap, cacheKey);
            if (StaticListCache.cache != null) {
                StaticListCache.cache.remove(cacheKey);
            }
        }
        // Sent even when the download returned null, so the callback always hears back and must
        // handle a null bitmap.
        handler.sendMessage(handler.obtainMessage(0, bitmap));
    }
}
