/*
 * Decides where a tap on a consult list row leads, based on the tapped item's relate type and
 * friend id.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.GroupsActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.NewFriendsMsgActivity;
import com.fenvenix.shortcake_sf_patient.hx.model.InviteMessgeDao;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class ConsultItemClickListener implements AdapterView.OnItemClickListener {

	final ConsultFragment fragment;

	ConsultItemClickListener(ConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with a relate type are people to chat with: the type "患者" sends friendType
		// "patient", and any other non-empty type sends "doctor", together with the friend id.
		if (!StringUtil.isEmpty(fragment.friendAdapter
				.getData().get(position).getRelateType())) {
			Intent intent = null;
			if ("患者".equals(fragment.friendAdapter
					.getData().get(position).getRelateType())) {
				intent = new Intent(fragment.activity,
						ChatActivity.class);
				intent.putExtra("friendType", "patient");
			} else {
				intent = new Intent(fragment.activity,
						ChatActivity.class);
				intent.putExtra("friendType", "doctor");
			}
			intent.putExtra("friendId",
					fragment.friendAdapter.getData()
							.get(position).getFriendId());
			// Started from the hosting activity with request code 100, so the result goes to that
			// activity rather than to the fragment.
			fragment.activity.startActivityForResult(intent, 100);
		} else {
			// Rows without a relate type are fixed entries: the id "item_groups" opens the groups
			// screen, and any other id clears the unread invite count before opening the friend
			// request list.
			if (fragment.friendAdapter.getData().get(
					position).getFriendId().equals(
					"item_groups")) {
				fragment.startActivity(new Intent(fragment
						.getActivity(), GroupsActivity.class));
			} else {
				// 进入申请与通知列表页面
				InviteMessgeDao dao = new InviteMessgeDao(fragment
						.getActivity());
				dao.clearUnreadCount();
				fragment.startActivity(new Intent(fragment
						.getActivity(),
						NewFriendsMsgActivity.class));
			}
		}
	}

}
