/*
 * Finishes the pressure details activity when the common back view is clicked; clicks with any
 * other view id are ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;

class PressureDetailsClickListener implements View.OnClickListener {
	final HealthyPressureDetailsMsgActivity activity;

	PressureDetailsClickListener(HealthyPressureDetailsMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.common_back:
			
			activity.finish();
			break;
		}

	}
}
