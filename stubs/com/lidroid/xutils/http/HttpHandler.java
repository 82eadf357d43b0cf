// Stands in for xUtils 2 HttpHandler (a working replacement written from the app's calls).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable, Handler.Callback {
    public enum State { WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS }

    private final String method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final File target;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), this);
    private volatile State state = State.WAITING;

    public HttpHandler(String method, String url, RequestParams params, int timeout, File target,
            RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.timeout = timeout;
        this.target = target;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    /**
     * Cancelling here only stops the read loop and drops later callbacks; xUtils also calls
     * onCancelled on the callback.
     */
    public synchronized void cancel() {
        state = State.CANCELLED;
    }

    private synchronized void post(State next, int what, Object obj) {
        if (state != State.CANCELLED) {
            state = next;
            mainHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (state == State.CANCELLED) {
            return true;
        }
        if (msg.what == 0) {
            callBack.onStart();
        } else if (msg.what == 1) {
            long[] progress = (long[]) msg.obj;
            // isUploading is always false here, so no upload progress is reported for POST bodies,
            // unlike xUtils.
            callBack.onLoading(progress[0], progress[1], false);
        } else if (msg.what == 2) {
            callBack.onSuccess((ResponseInfo<T>) msg.obj);
        } else {
            HttpException error = (HttpException) msg.obj;
            callBack.onFailure(error, error.getMessage());
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        post(State.STARTED, 0, null);
        HttpURLConnection conn = null;
        try {
            String query = params == null ? "" : params.query.toString();
            conn = (HttpURLConnection) new URL(query.isEmpty() ? url
                    : url + (url.contains("?") ? "&" : "?") + query).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                String charset = params == null ? "UTF-8" : params.charset;
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(params == null ? new byte[0] : params.body.toString().getBytes(charset));
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage(), null);
            }
            if (target != null && target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            long total = conn.getContentLength();
            long current = 0;
            int percent = -1;
            try (InputStream in = conn.getInputStream();
                    OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; state != State.CANCELLED && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress is posted at most once per whole percent here, while xUtils limits
                    // it by a time rate on the callback.
                    if (total > 0 && percent != (int) (current * 100 / total)) {
                        percent = (int) (current * 100 / total);
                        post(State.LOADING, 1, new long[] {total, current});
                    }
                }
                if (state == State.CANCELLED) {
                    throw new HttpException("cancelled", null);
                }
                Object result = target != null ? target : ((ByteArrayOutputStream) out).toString(charset(conn.getContentType()));
                post(State.SUCCESS, 2, new ResponseInfo<T>((T) result));
            }
        } catch (Exception e) {
            if (target != null) {
                target.delete();
            }
            post(State.FAILURE, 3, e instanceof HttpException ? e : new HttpException(e.toString(), e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String charset(String contentType) {
        int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return at < 0 ? "UTF-8" : contentType.substring(at + 8).split(";")[0].replace("\"", "").trim();
    }
}
