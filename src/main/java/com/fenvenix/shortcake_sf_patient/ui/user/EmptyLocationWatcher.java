/*
 * Text watcher tied to the location map page. All three of its hooks have empty bodies, so
 * registering it does not change how edits behave.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyLocationWatcher implements TextWatcher {

	final UserLocationMapActivity activity;

	EmptyLocationWatcher(UserLocationMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
