/*
 * Reports the outcome of saving edited pressure data. A result of "0" shows a save-failed toast.
 * Any other result shows a success toast and closes the details activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ResultCallback;

class PressureUpdateCallback implements ResultCallback {
	final HealthyPressureDetailsMsgActivity activity;

	PressureUpdateCallback(HealthyPressureDetailsMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		if ("0".equals(result)) {
			Toast.makeText(activity, R.string.saved_fail, Toast.LENGTH_SHORT).show();
			return;
		}
				Toast.makeText(activity, "血压数据修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
	}
	
}
