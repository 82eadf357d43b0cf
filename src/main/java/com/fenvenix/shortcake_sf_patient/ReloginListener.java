/*
 * Dialog button handler that clears MainActivity's removedDialogBuilder and starts MainActivity
 * again with a defaultFragment extra of 3, finishing the current instance first.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.DialogInterface;
import android.content.Intent;

class ReloginListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReloginListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removedDialogBuilder = null;
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.putExtra("defaultFragment", 3);
        activity.finish();
        activity.startActivity(intent);
    }
}
