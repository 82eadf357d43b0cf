package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片缓存
 *
 */
public class ImageCache {

    private static ImageCache instance = null;

    private LruCache<String, Bitmap> cache = null;

    private ImageCache() {
        // Capacity is one eighth of the VM heap limit in bytes, e.g. a 64 MB limit gives 8 MB.
        // BitmapLruCache sizes entries in bytes to match.
        cache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized ImageCache getInstance() {
        // Created lazily under the class lock, so every caller shares one cache.
        if (instance == null)
            instance = new ImageCache();

        return instance;
    }

    /**
     * 将图片存入 cache
     *
     * @param path   图片保存路径
     * @param bitmap 图片
     */
    public Bitmap putBitmap(String path, Bitmap bitmap) {
        // Returns the bitmap previously stored for this path, or null.
        return this.cache.put(path, bitmap);
    }

    /**
     * Get bitmap from the specified path from the cache
     *
     * @param path
     * @return
     */
    public Bitmap getBitmap(String path) {
        return this.cache.get(path);
    }

}
