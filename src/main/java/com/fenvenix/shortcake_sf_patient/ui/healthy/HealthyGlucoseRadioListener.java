/*
 * Keeps the edit activity's two radio buttons and its remark code in step with the checked option.
 * The first button sets remark to "2" and the second sets it to "3".
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.RadioGroup;

import com.fenvenix.shortcake_sf_patient.R;

/**
 * 描述：血糖编辑界面radio点击事件监听器
 */
class HealthyGlucoseRadioListener implements RadioGroup.OnCheckedChangeListener {
    final HealthyGlucoseDetailsMsgActivity activity;

    HealthyGlucoseRadioListener(HealthyGlucoseDetailsMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.detailmsg_radio0:
                activity.setFirstRadioChecked();
                // setChecked on a button that is already checked does not change the group's
                // checked id, so this listener is not called again.
                activity.firstRadio.setChecked(true);
                activity.remark = "2";
                break;

            case R.id.detailmsg_radio1:
                activity.setSecondRadioChecked();
                activity.remark = "3";
                activity.secondRadio.setChecked(true);
                break;

            // Any other id leaves remark as it was.
            default:
                break;
        }
    }
}
