package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.content.Intent;
import android.view.View;

/**
 * The handler to take care of the click event on the add friend icon.
 */
class ConsultAddFriendButtonListener implements View.OnClickListener {
	
	/**
	 * Fragment whose activity starts the add-friend screen.
	 */
	final ConsultFragment fragment;
	
	ConsultAddFriendButtonListener(ConsultFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Fires when the user is willing to add a new friend.
	 */
	@Override
	public void onClick(View v) {
		// Started without extras, so the add-friend screen opens with an empty phone field.
		Intent intent = new Intent();
		intent.setClass(fragment.activity,
				ConsultAddFriendActivity.class);
		fragment.activity.startActivity(intent);
	}
}
