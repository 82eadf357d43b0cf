/*
 * Dialog button handler that dismisses the dialog, sets MainActivity's conflictDialogBuilder to
 * null, finishes the activity and then opens LoginActivity.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.conflictDialogBuilder = null;
        // 结束该页面
        activity.finish();
        // 创建登录
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
