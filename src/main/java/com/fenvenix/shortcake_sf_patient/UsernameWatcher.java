/*
 * Text watcher on LoginActivity's username field that empties the password field on every change,
 * so a password typed earlier is cleared once the username is edited.
 */
package com.fenvenix.shortcake_sf_patient;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameWatcher implements TextWatcher {
    final LoginActivity activity;
    UsernameWatcher(LoginActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordEdit.setText(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
