/*
 * Loads bitmaps by cache key through three tiers: an in-memory LRU cache, files kept by FileUtils,
 * and a network fetch run on a two-thread pool. loadImage answers from memory or file when it can.
 * Otherwise, or when the key is listed in StaticListCache.cache, it hands a BitmapLoadTask with an
 * ImageLoadHandler to the pool. downloadBitmap turns a JSON reply into a bitmap. saveBitmap fills
 * both caches. shutdown drops the pool, and getExecutor builds a new one on next use.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.fenvenix.shortcake_sf_patient.StaticListCache;
import com.fenvenix.shortcake_sf_patient.hx.utils.BitmapLruCache;
import com.fenvenix.shortcake_sf_patient.model.response.UserPicResponse;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpResponseData;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpTask;
import com.fenvenix.shortcake_sf_patient.util.httpClient.RequestParams2;
import com.fenvenix.shortcake_sf_patient.util.httpClient.ResponseType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpException;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImageDownLoader {

    private LruCache<String, Bitmap> memoryCache;
    private ExecutorService executor = null;
    //本地文件缓存
    FileUtils fileUtils;


    public ImageDownLoader(Context context) {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The memory cache gets one eighth of the maximum heap, e.g. a 256 MB heap gives 33554432
        // as the BitmapLruCache size.
        final int cacheSize = maxMemory / 8;
        //初始化缓存
        memoryCache = new BitmapLruCache(cacheSize);
        fileUtils = new FileUtils(context);
    }

    public ExecutorService getExecutor() {
        // The pool is built lazily; the second null check inside the lock keeps two racing callers
        // from each creating one.
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    //初始化线程池
                    executor = Executors.newFixedThreadPool(2);
                }
            }
        }
        return executor;
    }

    /**
     * 图片加载完成的回调
     *
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String url);
    }

    /**
     * 放入缓存
     */
    public void putMemoryCache(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Removing an existing entry first makes the put replace the older bitmap under that key.
        if (getMemoryCache(key) != null) {
            memoryCache.remove(key);
        }
        memoryCache.put(key, bitmap);
    }

    /**
     * 读取内存中的图片
     */
    public Bitmap getMemoryCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * 在线程池中异步下载图片
     */
    public void downloadAsync(String url, String cacheKey, BitmapCallback callback) {
        ImageLoadHandler handler = new ImageLoadHandler(this, cacheKey, callback, url);
        getExecutor().execute(new BitmapLoadTask(this, url, handler, cacheKey));
    }

    public void loadImage(String url, String cacheKey, BitmapCallback callback) {
        // Keys listed in StaticListCache.cache always skip the memory and file caches and are
        // fetched again.
        if (StaticListCache.cache != null && StaticListCache.cache.contains(cacheKey)) {
            downloadAsync(url, cacheKey, callback);
        } else {
            //从缓存中取bitmap
            Bitmap bitmap = getBitmap(cacheKey);
            if (bitmap != null) {
                if (callback != null) {
                    // A cache hit calls back at once on the caller's thread; a null callback just
                    // drops the bitmap.
                    callback.onBitmapLoaded(bitmap, url);
                }
            } else {
                downloadAsync(url, cacheKey, callback);
            }
        }
    }


    /**
     * 从内存或文件缓存读取图片
     */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        if(getMemoryCache(key) != null) {
            return getMemoryCache(key);
        }
        // A zero-length file counts as missing and leads to a download. A file that fails to
        // decode yields null, which putMemoryCache ignores.
        if (fileUtils.fileExists(key) && fileUtils.getFileLength(key) != 0) {
            bitmap = fileUtils.loadBitmap(key);
            //读取后放到内存缓存中备用
            putMemoryCache(key, bitmap);
            return bitmap;
        }
        return bitmap;
    }

    /**
     * 下载图片到内存
     */
    final Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        try {
            RequestParams2 httpParams = new RequestParams2(ResponseType.BYTES);
            httpParams.setMethod("GET");
            httpParams.setCharset("utf-8");
            httpParams.setUrl(url);
            HttpTask task = new HttpTask(null);
            try {
                // The body is read as JSON whose result field holds a JSON object string; its
                // picList array holds UserPicResponse entries, only the first is used, and any
                // missing piece returns null.
                HttpResponseData resultData = task.execute(httpParams, "", "", true);
                if (resultData != null) {
                    ActionResult actionResult = JsonUtil.fromJson(resultData.getStringBody(), ActionResult.class);
                    if (actionResult == null || actionResult.getResult() == null) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(actionResult.getResult());
                    if (!jsonObject.has("picList") || jsonObject.isNull("picList")) {
                        return null;
                    }
                    JSONArray pic = jsonObject.getJSONArray("picList");
                    if (pic.length() < 1) {
                        return null;
                    }
                    UserPicResponse picResponse = JsonUtil.fromJson(pic.getJSONObject(0), UserPicResponse.class);

                    byte[] buffer = null;
                    if (picResponse != null && picResponse.getPhoto() != null) {
                        // The photo field is Base64 text; whitespace is skipped, and the bytes are
                        // decoded as an image, which leaves null if they are not one.
                        buffer = Base64Coder.decodeIgnoringWhitespace(picResponse.getPhoto());
                        bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                    }
                }
            }catch (HttpException e) {
                // Every failure below is only printed, so the method returns whatever bitmap was
                // set, null in most failing cases.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    public synchronized void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running tasks; clearing the field lets getExecutor create a
            // fresh pool later.
            executor.shutdownNow();
            executor = null;
        }
    }

    public void saveBitmap(Bitmap bitmap, String key) {
        try {
            // A failed file write is only printed; the bitmap still goes into the memory cache.
            fileUtils.saveBitmap(key, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        putMemoryCache(key, bitmap);
    }
}
