/*
 * Reports the "followup" key to the popup's menu listener when its row is tapped, then dismisses
 * the popup.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;

class FollowupClickListener implements View.OnClickListener {
	final MessageMenuPopup menu;

	FollowupClickListener(MessageMenuPopup menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.menuListener.onSelect("followup");
		menu.dismiss();
	}
}
