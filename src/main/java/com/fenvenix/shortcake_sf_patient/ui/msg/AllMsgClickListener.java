/*
 * Reports an empty key, meaning all messages, to the popup's menu listener, then dismisses the
 * popup.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;

class AllMsgClickListener implements View.OnClickListener {
	final MessageMenuPopup menu;

	AllMsgClickListener(MessageMenuPopup menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.menuListener.onSelect("");
		menu.dismiss();
	}
}
