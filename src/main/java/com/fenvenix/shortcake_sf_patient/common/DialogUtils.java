/*
 * Static helpers for toasts and dialogs. The error dialog and the alert builder are not
 * cancelable, so the user must tap a button to close them; what each button does lives in the
 * listener classes they attach.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;

public class DialogUtils {


    /**
     * 显示异常的对话框
     *
     * @param stackTrace
     */
    public static void showErrorDialog(Context context, final String stackTrace) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setCancelable(false);
        builder.setTitle(R.string.app_error);
        builder.setMessage(R.string.app_error_message);
        // The stack trace and context go to SubmitReportListener, which is built now but runs only
        // when this button is tapped.
        builder.setPositiveButton(R.string.submit_report,
                new SubmitReportListener(stackTrace, context));
        builder.setNegativeButton(R.string.sure,
                new DismissAndLogoutListener(context));
        builder.show();
    }

    public static View.OnClickListener createBackClickListener(Activity activity) {
        return new FinishActivityListener(activity);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastDuration(Context context, String text, int dura) {
        // dura is passed straight to Toast, so use Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, text, dura).show();
    }

    public static AlertDialog.Builder createAlertBuilder(Context context, String title, String message, String... posButtonTexts) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        // Only the first of posButtonTexts is used, and at least one must be passed or this index
        // throws ArrayIndexOutOfBoundsException. The builder is returned without being shown, so
        // callers can add to it and must call show themselves.
        builder.setPositiveButton(posButtonTexts[0], new DismissListener());
        return builder;
    }

}
