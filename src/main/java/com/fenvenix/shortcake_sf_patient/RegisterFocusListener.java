/*
 * Checks RegisterActivity's phone, password and confirm fields when they lose focus, and records
 * each outcome in the phoneValid, passwordValid and confirmValid flags that the activate button
 * reads. Gaining focus changes nothing.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class RegisterFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterFocusListener(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.reg_phone:
                // Only an 11-character number is checked, so shorter or longer input leaves
                // phoneValid as it was.
                if (!hasFocus && !StringUtil.isBlank(activity.phoneEdit.getText().toString())
                        && activity.phoneEdit.getText().toString().length() == 11) {
                    // In the registerPhone flow the number goes to the server check, whose
                    // callback sets phoneValid. In any other flow, such as forgetPassword, the
                    // number is taken as valid at once.
                    if (activity.getIntent().getStringExtra("jumpType").equals("registerPhone")) {
                        activity.checkPhoneRegistered(activity.phoneEdit.getText().toString());
                    } else {
                        activity.phoneValid = true;
                    }
                }
                break;
            case R.id.reg_password:
                if (!hasFocus) {
                    // Only 1 to 5 characters count as too short, so an empty password (length 0)
                    // still sets passwordValid to true.
                    if (activity.passwordEdit.getText().toString().length() < 6 && activity.passwordEdit.getText().toString().length() >= 1) {
                        activity.unqualifiedText.setVisibility(View.VISIBLE);
                        activity.passwordValid = false;
                    } else {
                        activity.unqualifiedText.setVisibility(View.GONE);
                        activity.passwordValid = true;
                    }

                    // The match is checked again here, so editing the password after the confirm
                    // field still updates confirmValid, and an empty confirm field never counts as
                    // a mismatch.
                    if (!activity.passwordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())
                            && activity.confirmPasswordEdit.getText().toString().length() >= 1) {
                        activity.passwordSameText.setVisibility(View.VISIBLE);
                        activity.confirmValid = false;
                    } else {
                        activity.passwordSameText.setVisibility(View.GONE);
                        activity.confirmValid = true;
                    }
                }
                break;

            case R.id.reg_confirmpassword:
                if (!hasFocus) {
                    if (!activity.passwordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())
                            && activity.confirmPasswordEdit.getText().toString().length() >= 1) {
                        activity.passwordSameText.setVisibility(View.VISIBLE);
                        activity.confirmValid = false;
                    } else {
                        activity.confirmValid = true;
                        activity.passwordSameText.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
