/*
 * Opens the pressure details screen for a tapped history row, passing the record as a serializable
 * extra together with the user id.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

class PressureHistoryItemClickListener implements
		AdapterView.OnItemClickListener {
	final HealthyPressureHistroyDataActivity activity;
	private final String userId;

	PressureHistoryItemClickListener(HealthyPressureHistroyDataActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are counted in position, so they are subtracted to index records; with one
		// header, position 3 maps to records.get(2).
		int pos = position - activity.listView.getHeaderViewsCount();
		SelfPressureBean sb = activity.records.get(pos);
		Intent intent = new Intent(activity, HealthyPressureDetailsMsgActivity.class);
		Bundle bundle = new Bundle();
		// The user id goes directly on the intent under isMyUserID, while the record goes through
		// the bundle.
		intent.putExtra("isMyUserID", userId);
		bundle.putSerializable("selfMonitorBean", sb);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

}
