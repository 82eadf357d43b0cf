/*
 * Progress dialog without a title bar whose content comes from the custom_progressdialog layout;
 * its message is written into that layout's id_tv_loadingmsg text view, and setMessage just
 * forwards there.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // Window features have to be requested before setContentView; Android throws if this is
        // done after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progressdialog);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public static CustomProgressDialog show(Context context) {
        return createDialog(context);
    }

    public void setLoadingMessage(String message) {
        ((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
    }

    public void setMessage(String message) {
        setLoadingMessage(message);
    }
}
