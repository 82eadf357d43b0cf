/*
 * Guards the glucose value field. It records the text before each edit and lets InputUtil limit
 * decimal input, with 1 as its limit argument. After an edit that pushes the value above 33.3, it
 * shows a toast and puts the previous text back.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.InputUtil;

class GlucoseInputWatcher implements TextWatcher {
    String previousText;
    final HealthyAddGlucoseDataActivity activity;

    GlucoseInputWatcher(HealthyAddGlucoseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        InputUtil.limitDecimalInput(this.activity.valueEdit, s, 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved before every change so that afterTextChanged can restore it when the new value is
        // out of range.
        this.previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs only once there are at least two characters. For example, typing 34
        // parses to 34.0, which is above 33.3, so the field reverts to 3. Text that
        // Float.parseFloat cannot read throws NumberFormatException here.
        if (s.length() > 1 && Float.parseFloat(this.activity.valueEdit.getText().toString()) > 33.3) {
            Toast.makeText(this.activity, R.string.exceeds_the_glusose_limit, Toast.LENGTH_SHORT).show();
            // setText fires this watcher again with the restored text, which is at most 33.3 and
            // so passes.
            this.activity.valueEdit.setText(this.previousText);
            // Moves the cursor to the end of the restored text.
            this.activity.valueEdit.setSelection(this.activity.valueEdit.getText().toString().length());
        }
    }
}
