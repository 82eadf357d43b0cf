/*
 * Closes the treatment program activity on any click of the view it is attached to.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;

class ProgramBackClickListener implements View.OnClickListener {
	final HealthyTreatmentProramActivity activity;

	ProgramBackClickListener(HealthyTreatmentProramActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.finish();
	}
	

}
