/*
 * Closes the glucose edit activity when the view with id common_back is clicked. Clicks from any
 * other view this listener is attached to are ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;

/**
 * 描述：血糖编辑界面返回监听器
 */
class HealthyGlucoseBackListener implements View.OnClickListener {
    final HealthyGlucoseDetailsMsgActivity activity;

    HealthyGlucoseBackListener(HealthyGlucoseDetailsMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                activity.finish();
                break;

            default:
                break;
        }
    }
}
