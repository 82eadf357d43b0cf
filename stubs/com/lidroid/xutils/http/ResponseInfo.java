// Stands in for xUtils 2 ResponseInfo (a working replacement written from the app's calls).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
