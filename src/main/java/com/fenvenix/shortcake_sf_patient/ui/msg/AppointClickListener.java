package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;

class AppointClickListener implements View.OnClickListener {
	final MessageMenuPopup menu;

	AppointClickListener(MessageMenuPopup menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		// The key is matched with contains against MESSAGE_TYPES_SHORT entries, so it only needs
		// to be a substring of a conversation user name.
		menu.menuListener.onSelect("reservation");
		menu.dismiss();
	}
}
