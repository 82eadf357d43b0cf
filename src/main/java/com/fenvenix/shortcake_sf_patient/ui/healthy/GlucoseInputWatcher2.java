/*
 * Checks the blood sugar input on the edit screen in three steps. Before each change it saves the
 * current text, and during the change it passes the text to InputUtil.limitDecimalInput. After the
 * change, a value over 33.3 is rolled back to the saved text and a toast is shown.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.InputUtil;

/**
 * 描述：血糖编辑界面输入框输入事件监听器
 *
 */
class GlucoseInputWatcher2 implements TextWatcher {
    final HealthyGlucoseDetailsMsgActivity activity;

    /**
     * Text from just before the latest edit, captured in beforeTextChanged and put back by
     * afterTextChanged when the limit is passed.
     */
    String oldText;

    GlucoseInputWatcher2(HealthyGlucoseDetailsMsgActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        // Single-character input is not range-checked, so "9" passes. From two characters on it is
        // parsed, so "34" gives 34.0 and is rejected, while "33.3" is accepted.
        if (s.length() > 1) {
            float addData = Float.parseFloat(activity.bloodSugarEdit.getText()
                    .toString());
            if (addData > 33.3) {
                Toast.makeText(activity, R.string.exceeds_the_glusose_limit,
                        Toast.LENGTH_SHORT).show();
                // setText fires this watcher again, so oldText is overwritten and the new text is
                // checked once more.
                activity.bloodSugarEdit.setText(oldText);
                // Puts the cursor at the end of the restored text.
                activity.bloodSugarEdit.setSelection(activity.bloodSugarEdit.getText()
                        .toString().length());

            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        oldText = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, before afterTextChanged does its range check.
        InputUtil.limitDecimalInput(activity.bloodSugarEdit, s, 1);

    }
}
