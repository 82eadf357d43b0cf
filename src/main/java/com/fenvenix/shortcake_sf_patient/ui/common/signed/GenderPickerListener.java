/*
 * Sets the relation text from the chosen dialog item, then closes relationDialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.DialogInterface;

import com.fenvenix.shortcake_sf_patient.common.AppConstants;

class GenderPickerListener implements DialogInterface.OnClickListener {
    final SignedHealthyProfileActivity activity;

    GenderPickerListener(SignedHealthyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item index itself is the map key, so item 2 looks up "2"; an index without an entry
        // sets null text.
        String str = String.valueOf(which);
        activity.relationText.setText(AppConstants.RELATION_CODE_MAP.get(str));
        activity.relationDialog.dismiss();
    }
}
