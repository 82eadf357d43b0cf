package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

/**
 * 描述：历史数据列表监听器
 *
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HealthyGlucoseHistroyDataActivity activity;
	private final String userId;
	
	HistoryItemClickListener(HealthyGlucoseHistroyDataActivity activity,
                                    String userId) {
        this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position includes list header rows, so the header count is subtracted to index
		// records; a click on a header gives a negative index.
		SelfMonitorBean smb = activity.records
				.get(position - activity.listView.getHeaderViewsCount());
		Intent intent = new Intent(activity, HealthyGlucoseDetailsMsgActivity.class);
		// The user id and the selected record go to the detail screen under the keys "isMyUserID"
		// and "selfMonitorBean".
		intent.putExtra("isMyUserID", userId);
		Bundle data = new Bundle();
		data.putSerializable("selfMonitorBean", smb);
		intent.putExtras(data);
		activity.startActivity(intent);
	}

}
