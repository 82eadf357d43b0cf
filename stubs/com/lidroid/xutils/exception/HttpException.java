// Stands in for xUtils 2 HttpException (a working replacement written from the app's calls).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
