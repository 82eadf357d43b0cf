/*
 * Returning true consumes every group click, so a tap never expands or collapses a group in the
 * list.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;
import android.widget.ExpandableListView;

class ProgramGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HealthyTreatmentProramActivity activity;

	ProgramGroupClickListener(HealthyTreatmentProramActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		return true;
	}
	

}
