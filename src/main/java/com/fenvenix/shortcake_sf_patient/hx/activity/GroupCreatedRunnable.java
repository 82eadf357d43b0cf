package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.widget.Toast;

/**
 * Closes the new-group screen when the group was created, or shows why it was not.
 */
class GroupCreatedRunnable implements Runnable {
    final NewGroupActivity activity;
    private final String error;

    GroupCreatedRunnable(NewGroupActivity activity, String error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        if (error == null) {
            activity.setResult(NewGroupActivity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, "创建群组失败：" + error, Toast.LENGTH_SHORT).show();
        }
    }
}
