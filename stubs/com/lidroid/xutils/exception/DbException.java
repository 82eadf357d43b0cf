// Stands in for xUtils 2 DbException (a working replacement written from the app's calls).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
