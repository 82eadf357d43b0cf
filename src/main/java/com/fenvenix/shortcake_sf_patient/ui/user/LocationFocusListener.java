/*
 * Switches the map page between its two panels as focus changes. While the search box has focus
 * the nearby panel shows, and existing text starts a nationwide keyword search. Otherwise the
 * search panel shows again.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.util.MapSearchUtil;

class LocationFocusListener implements View.OnFocusChangeListener {

	final UserLocationMapActivity activity;

	LocationFocusListener(UserLocationMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The test reads the search box's own focus rather than the hasFocus argument, so it holds
		// whichever view fired.
		if (activity.searchEdit.hasFocus()) {
			activity.searchLayout.setVisibility(View.GONE);
			activity.nearbyLayout.setVisibility(View.VISIBLE);
			if (activity.searchEdit.getText().toString().length() > 0) {
				// Mode 2 is the keyword search that LocationSearchWatcher also starts, and
				// PoiSearchItemClickListener uses mode 1.
				activity.searchMode = 2; // Poi城市内检索关键字
				MapSearchUtil.searchPoiInCity(activity.searchEdit.getText()
						.toString(), "全国", activity, activity);
			}
		} else {
			activity.searchLayout.setVisibility(View.VISIBLE);
			activity.nearbyLayout.setVisibility(View.GONE);
		}
	}
}
