/*
 * Routes clicks on the add-friend screen by view id: back closes it, search opens the friend list
 * with the typed phone number once it passes a length check, and the contact-list entry opens the
 * same list without a number.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;

/**
 * Click handler for the views of a {@link ConsultAddFriendActivity}.
 */
class ConsultAddFriendClickListener implements View.OnClickListener {

	final ConsultAddFriendActivity activity;

	ConsultAddFriendClickListener(ConsultAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			activity.finish();
			break;
		case R.id.btn_search_friend:
			// Only an entry of exactly 11 characters goes on; for example, a 7-digit entry shows
			// the format toast and nothing opens.
			if (activity.phoneEdit.getText().toString() == ""
					|| activity.phoneEdit.getText().toString().length() != 11) {
				Toast.makeText(activity.context, "手机号码格式错误", Toast.LENGTH_SHORT)
						.show();
			} else {

				Intent intent = new Intent();
				intent.putExtra("userPhone", activity.phoneEdit.getText().toString());
				intent.setClass(activity,
						ConsultAddFriendListActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.user_mail_list:
			Intent intent = new Intent();
			intent.setClass(activity,
					ConsultAddFriendListActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
