package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.ResultCallback;

class PressureUpdateCallback implements ResultCallback {
	final HealthyPressureDetailsMsgActivity activity;

	PressureUpdateCallback(HealthyPressureDetailsMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
				Toast.makeText(activity, "血压数据修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
	}
	
}
