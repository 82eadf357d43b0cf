/*
 * Once the user-info download reports back, marks it done in preferences and refills the profile
 * screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

class SignedHealthyProfileOwnerListener implements ResultCallback {
    final SignedHealthyProfileActivity activity;

    SignedHealthyProfileOwnerListener(SignedHealthyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String downloadResult) {
        // The flag is set to true whatever downloadResult holds, and this happens before
        // fillUserInfo runs.
        PrefsUtil.put(activity, "isDownLoadUserInfo", true);
        activity.fillUserInfo();
    }
}
