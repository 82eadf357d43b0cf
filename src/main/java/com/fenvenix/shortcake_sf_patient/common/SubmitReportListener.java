/*
 * Dialog button handler that dismisses the dialog and opens a share chooser carrying a stack trace
 * as plain text.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class SubmitReportListener implements DialogInterface.OnClickListener {
    private final String stackTrace;
    final Context context;

    SubmitReportListener(String stackTrace, Context context) {
        this.stackTrace = stackTrace;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, stackTrace);
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from any other context needs this flag.
        context.startActivity(Intent.createChooser(intent, "发送错误报告").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
