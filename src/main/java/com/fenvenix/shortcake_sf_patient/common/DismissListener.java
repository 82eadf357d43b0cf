/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
