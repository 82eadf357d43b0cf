/*
 * Shows a strength label for pwdEdit as the user types, coloured from the activity's
 * getPasswordLevel result; below 6 characters it shows a fixed warning in red instead.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final UserInfoPasswordActivity activity;

    PasswordTextWatcher(UserInfoPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads pwdEdit directly rather than the changed text s, and only onTextChanged does any
        // work.
        if (this.activity.pwdEdit.getText().length() >= 6) {
            String pwdLevel = activity.getPasswordLevel(this.activity.pwdEdit.getText().toString());
            if (pwdLevel != "") {
                // The level string is split on a literal "|" (the regex class [|]); the first part
                // is the label and the second a colour for Color.parseColor, e.g. "label|#00AA00"
                // shows "label" in that green.
                this.activity.pwdLevelView.setText(pwdLevel.split("[|]")[0].toString());
                this.activity.pwdLevelView.setTextColor(Color.parseColor(pwdLevel.split("[|]")[1].toString()));
            }
        } else {
            this.activity.pwdLevelView.setText("\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d");
            this.activity.pwdLevelView.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
