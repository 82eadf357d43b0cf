/*
 * Handles clicks on the friend-list screen by closing the activity for the back view; clicks from
 * any other view id are ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;

/**
 * Click handler for the views of a {@link ConsultAddFriendListActivity}.
 */
class ConsultAddFriendListClickListener implements View.OnClickListener {

	final ConsultAddFriendListActivity activity;

	ConsultAddFriendListClickListener(ConsultAddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			activity.finish();
			break;
		}
	}
}
