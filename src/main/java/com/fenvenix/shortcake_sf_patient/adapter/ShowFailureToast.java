/*
 * Runs on the UI thread to show a short toast joining the localized add-contact failure text with
 * the message of the exception that AddContactTask caught.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;

class ShowFailureToast implements Runnable {
	final AddContactTask task;
	private final Exception error;

	ShowFailureToast(AddContactTask task, Exception error) {
		this.task = task;
		this.error = error;
	}

	@Override
	public void run() {
		Toast.makeText(task.holder.adapter.activity, task.holder.adapter.activity.getResources().getString(R.string.Request_add_buddy_failure) + error.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
