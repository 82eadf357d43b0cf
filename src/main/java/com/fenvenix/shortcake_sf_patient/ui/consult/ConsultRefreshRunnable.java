/*
 * Starts a consult list refresh: shows the spinner if it is not already spinning, reloads or
 * first-loads friends depending on friendListDownloaded, then refreshes the fragment's other data.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

/**
 * Refresh the underlying consult list.
 */
class ConsultRefreshRunnable implements Runnable {
	
	final ConsultFragment fragment;
	
	ConsultRefreshRunnable(ConsultFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Trigger the refresh.
	 */
	@Override
	public void run() {
		if (!fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(true);
		}
		if (fragment.friendListDownloaded) {
			fragment.reloadFriends();
		} else {
			fragment.loadFriends();
		}
		fragment.refreshData();
	}
}
