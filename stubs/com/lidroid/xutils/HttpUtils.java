// Stands in for xUtils 2 HttpUtils (a working replacement written from the app's calls).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {
    private int timeout = 15000;

    public HttpUtils() {
    }

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Empty in this stub, so nothing is cached, unlike xUtils, which caches GET responses for the
     * set time.
     */
    public void configDefaultHttpCacheExpiry(long expiry) {
    }

    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(method, url, null, callBack);
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        return start(new HttpHandler<String>(method.name(), url, params, timeout, null, callBack));
    }

    /**
     * autoResume and autoRename are ignored here, unlike xUtils, which can resume a partial file
     * and rename it from the response.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>("GET", url, null, timeout, new File(target), callBack));
    }

    private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
        new Thread(handler).start();
        return handler;
    }
}
