/*
 * Writes a remark code into the owning glucose-entry activity when a radio button in its remark
 * group is checked.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.RadioGroup;

import com.fenvenix.shortcake_sf_patient.R;

class GlucoseRemarkListener implements RadioGroup.OnCheckedChangeListener {
	final HealthyAddGlucoseDataActivity activity;

	GlucoseRemarkListener(HealthyAddGlucoseDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Only the fasting id ("2") and the postprandial id ("3") are mapped; any other checked id
		// leaves the activity's current remark unchanged.
		switch (id){
		case R.id.add_glucose_remark_fasting:
			activity.remark = "2";
			break;
		case R.id.add_glucose_remark_postprandial:
			activity.remark = "3";
			break;
		}

	}
}
