/*
 * Starts a nationwide keyword place search on each change to the map page's search box. If the
 * activity's searchOnTextChange flag is off, that one change is skipped and the flag is turned
 * back on.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenix.shortcake_sf_patient.util.MapSearchUtil;

class LocationSearchWatcher implements TextWatcher {

	final UserLocationMapActivity activity;

	LocationSearchWatcher(UserLocationMapActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.searchOnTextChange) {
			activity.searchLayout.setVisibility(View.GONE);
			activity.nearbyLayout.setVisibility(View.VISIBLE);
			activity.searchMode = 2; // Poi城市内检索关键字
			MapSearchUtil.searchPoiInCity(activity.searchEdit.getText()
					.toString(), "全国", activity, activity);
		} else {
			// A caller that clears the flag before writing the box itself gets exactly one change
			// without a search. The next edit searches again.
			activity.searchOnTextChange = true;
		}
	}
	

}
