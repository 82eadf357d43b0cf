/*
 * Filters the doctor list as search text is typed.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.text.Editable;
import android.text.TextWatcher;

class SignedDoctorSearchWatcher implements TextWatcher {
    final SignedDoctorsActivity activity;

    SignedDoctorSearchWatcher(SignedDoctorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each change passes the whole current text, including empty text, to the adapter's
        // Filter. The Filter runs asynchronously and publishes its result afterwards.
        activity.adapter.getFilter().filter(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
