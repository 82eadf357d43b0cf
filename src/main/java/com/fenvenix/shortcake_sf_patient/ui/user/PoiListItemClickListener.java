/*
 * Handles a tap in the nearby place list. It highlights that row, stores the place as the chosen
 * one, moves the map marker when the place has coordinates and copies its name into the search
 * box.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;
import android.widget.AdapterView;

class PoiListItemClickListener implements AdapterView.OnItemClickListener {

	final UserLocationMapActivity activity;

	PoiListItemClickListener(UserLocationMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		activity.nearbyAdapter.setSelectedIndex(position);
		activity.nearbyAdapter.notifyDataSetChanged();
		// The same position indexes both the adapter and nearbyResults, so they must hold the same
		// rows in the same order.
		activity.selectedPoi = activity.nearbyResults.get(position);
		if (activity.selectedPoi.location != null) {
			activity.showLocationMarker(activity.selectedPoi.location.latitude,
					activity.selectedPoi.location.longitude);
		}
		activity.setSearchText(activity.selectedPoi.name, false);
	}

}
