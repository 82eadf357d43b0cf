/*
 * Text watcher for the card number binding page that makes the password field focusable on any
 * change to the watched text, while its before and after hooks do nothing.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class CardNoTextWatcher implements TextWatcher {

	final UserCardNoBindingActivity activity;

	CardNoTextWatcher(UserCardNoBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every change, deletions included, and nothing here turns focusability back
		// off.
		activity.passwordEdit.setFocusable(true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
