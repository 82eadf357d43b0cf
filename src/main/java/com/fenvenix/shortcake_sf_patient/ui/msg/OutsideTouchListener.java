/*
 * Closes the popup when a finger lifts above the top edge of its pop_win element, e.g. with that
 * top at 40, a release at y 20 dismisses it; every touch on the content view is consumed.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.MotionEvent;
import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;

class OutsideTouchListener implements View.OnTouchListener {
	final MessageMenuPopup menu;

	OutsideTouchListener(MessageMenuPopup menu) {
		this.menu = menu;
	}

	public boolean onTouch(View v, MotionEvent event) {

		int height = menu.contentView.findViewById(R.id.pop_win).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				menu.dismiss();
			}
		}
		return true;
	}
}
