/*
 * Result callback for the card number binding page: when the result string names that activity, it
 * reports failure and closes the page, and any other result is ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import com.fenvenix.shortcake_sf_patient.ResultCallback;

class CardNoBindingListener implements ResultCallback {

	final UserCardNoBindingActivity activity;

	CardNoBindingListener(UserCardNoBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		if ("UserCardNoBindingActivity".equals(result)) {
			activity.onFailure();
			activity.finish();
		}
	}
}
