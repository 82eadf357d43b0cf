/*
 * Opens the message-filter popup near the title bar's right icon and wires it to a
 * MenuSelectHandler that filters the given conversations.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.easemob.chat.EMConversation;
import com.fenvenix.shortcake_sf_patient.R;

import java.util.List;

public class MessageMenuHelper {
	Activity activity;
	MessageMenuPopup menu;

	public MessageMenuHelper(Activity activity) {
		this.activity = activity;
	}

	public void show(List<EMConversation> conversations) {
		menu = new MessageMenuPopup(this.activity);
		menu.showAtLocation((View) this.activity.findViewById(R.id.common_iv_right),
				Gravity.RIGHT | Gravity.TOP, 5, 75);

		// Row click handlers call menuListener directly, so it has to be set before the user can
		// tap a row.
		menu.setMenuListener(new MenuSelectHandler(this, conversations));
	}

}
