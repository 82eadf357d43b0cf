/*
 * An LRU bitmap cache whose size is counted in bytes, so maxSize is a byte budget.
 */
package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/*
 * 按图片占用字节数计算大小的 LruCache
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // An ARGB_8888 bitmap of 100x100 has 400 row bytes, so it counts as 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
