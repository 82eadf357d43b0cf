/*
 * Applies the option picked in the sex-selection dialog to the preview activity's sexText and then
 * closes the dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.DialogInterface;

import com.fenvenix.shortcake_sf_patient.common.AppConstants;

class SignedOptionClickListener implements DialogInterface.OnClickListener {
    final SignedHealthyProfilePreviewActivity activity;

    SignedOptionClickListener(SignedHealthyProfilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the zero-based item position, and the map keys start at "1", so the first item
        // looks up "1".
        String index = String.valueOf(which + 1);
        activity.sexText.setText(AppConstants.SEX_CODE_MAP.get(index));
        activity.sexDialog.dismiss();
    }
}
