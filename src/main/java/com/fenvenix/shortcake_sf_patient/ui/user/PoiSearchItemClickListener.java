/*
 * Handles a tap on a keyword search result. It hides the keyboard, drops search focus, takes the
 * result as the chosen place, shows the search panel, resets the nearby highlight, moves the
 * marker and searches the place's name within its city.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.util.MapSearchUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class PoiSearchItemClickListener implements AdapterView.OnItemClickListener {

	final UserLocationMapActivity activity;

	PoiSearchItemClickListener(UserLocationMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 隐藏键盘
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		activity.searchEdit.clearFocus();
		// searchResults must line up with the rows of the list that was tapped.
		activity.selectedPoi = activity.searchResults.get(position);

		activity.setSearchText(activity.selectedPoi.name, false);
		activity.searchLayout.setVisibility(View.VISIBLE);
		activity.nearbyLayout.setVisibility(View.GONE);
		// The nearby highlight goes back to the first row ahead of the new city search.
		activity.nearbyAdapter.setSelectedIndex(0);
		if (activity.selectedPoi.location != null) {
			activity.showLocationMarker(activity.selectedPoi.location.latitude,
					activity.selectedPoi.location.longitude);
		}
		// A blank name skips the search, so the nearby list keeps its earlier contents.
		if (!StringUtil.isBlank(activity.selectedPoi.name)) {
			// Mode 1 marks this city search apart from the nationwide keyword search, which is
			// mode 2.
			activity.searchMode = 1; // Poi城市内检索
			
			MapSearchUtil.searchPoiInCity(activity.selectedPoi.name,
					activity.selectedPoi.city, activity, activity);
		}
	}


}
