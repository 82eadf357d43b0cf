/*
 * Click handler that closes the health-education reminder screen it was built with by finishing
 * that activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final UIHealthEducateRemindActivity activity;

	CloseClickListener(UIHealthEducateRemindActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
