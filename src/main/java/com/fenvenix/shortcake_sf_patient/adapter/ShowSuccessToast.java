/*
 * Runs on the UI thread to show a short toast with the localized send-success text after
 * AddContactTask's contact request returns without an exception.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;

class ShowSuccessToast implements Runnable {
	final AddContactTask task;

	ShowSuccessToast(AddContactTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.holder.adapter.activity, task.holder.adapter.activity.getResources().getString(R.string.send_successful), Toast.LENGTH_SHORT).show();
	}
}
