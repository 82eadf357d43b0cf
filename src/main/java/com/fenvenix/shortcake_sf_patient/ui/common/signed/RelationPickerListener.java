/*
 * Sets the sex text from the chosen dialog item, then closes sexDialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.DialogInterface;

import com.fenvenix.shortcake_sf_patient.common.AppConstants;

class RelationPickerListener implements DialogInterface.OnClickListener {
    final SignedHealthyProfileActivity activity;

    RelationPickerListener(SignedHealthyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The lookup key is the item index plus one, so item 0 looks up "1" and item 1 looks up
        // "2".
        String str = String.valueOf(which + 1);
        activity.sexText.setText(AppConstants.SEX_CODE_MAP.get(str));
        activity.sexDialog.dismiss();
    }
}
