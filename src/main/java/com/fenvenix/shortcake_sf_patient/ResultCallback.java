/*
 * Single-method callback that receives a request's result as a string.
 */
package com.fenvenix.shortcake_sf_patient;

public abstract interface ResultCallback {
    public abstract void onResult(String result);
}
