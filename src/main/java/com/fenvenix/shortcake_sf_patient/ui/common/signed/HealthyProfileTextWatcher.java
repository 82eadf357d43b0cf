/*
 * Toggles the delete icon next to the ID card field as text changes.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class HealthyProfileTextWatcher implements TextWatcher {
    final SignedHealthyProfileActivity activity;

    HealthyProfileTextWatcher(SignedHealthyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start,
                              int before, int count) {
        // While idCardEdit is disabled the icon keeps its current state. An enabled field shows
        // the icon for non-empty text and hides it when the field is empty.
        if (activity.idCardEdit.isEnabled()) {
            // Reads the field's current text rather than the charSequence argument.
            if (!activity.idCardEdit.getText().toString().equals("")) {
                activity.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                activity.deleteIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
