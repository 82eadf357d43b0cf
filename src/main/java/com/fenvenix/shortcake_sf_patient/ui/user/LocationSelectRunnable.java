/*
 * Scrolls the nearby list to the adapter's selected index, then redraws the adapter so the
 * highlighted row matches. As a Runnable it can be posted to run later.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

class LocationSelectRunnable implements Runnable {

	final UserLocationMapActivity activity;

	LocationSelectRunnable(UserLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.nearbyListView.setSelection(activity.nearbyAdapter.getSelectedIndex());
		activity.nearbyAdapter.notifyDataSetChanged();
	}

}
