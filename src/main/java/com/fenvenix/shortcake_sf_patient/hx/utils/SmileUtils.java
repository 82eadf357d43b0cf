/*
 * Wraps message text in a spannable with no image spans added; null text becomes an empty
 * spannable.
 */
package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 消息文字转为可带表情图片的Spannable
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, String text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
