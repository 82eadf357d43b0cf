/*
 * Closes the template activity when clicked, whatever view fired the click.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.view.View;

class UIConsultTempletBackListener implements View.OnClickListener {

	final UIConsultTempletActivity activity;

	UIConsultTempletBackListener(UIConsultTempletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
