/*
 * Receives the template spinner's selection events but acts on neither a selection nor a cleared
 * one, so choosing an item changes nothing through this listener.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.view.View;
import android.widget.AdapterView;

class UIConsultTempletSpinnerListener implements AdapterView.OnItemSelectedListener {

	final UIConsultTempletActivity activity;

	UIConsultTempletSpinnerListener(UIConsultTempletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
