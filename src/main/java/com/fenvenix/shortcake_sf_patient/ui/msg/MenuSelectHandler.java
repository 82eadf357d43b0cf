/*
 * Applies a message-menu choice: it retitles the screen, filters chat conversations by the chosen
 * key, reports the key to the hosting activity and refills the list adapter before closing the
 * popup.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;

import java.util.ArrayList;
import java.util.List;

class MenuSelectHandler implements MessageMenuPopup.OnMenuSelectListener {
	final MessageMenuHelper owner;
	private final List conversations;

	MenuSelectHandler(MessageMenuHelper owner, List conversations) {
		this.owner = owner;
		this.conversations = conversations;
	}

	public void onSelect(String selectKey) {
		TextView title = (TextView) owner.activity.findViewById(R.id.common_title);
		title.setText(AppConstants.MESSAGE_TYPE_MAP.get(selectKey));
		List<EMConversation> filterList = new ArrayList<EMConversation>();
		// An empty key keeps every conversation that has messages; "chat" keeps only those whose
		// user name is not a key of MESSAGE_TYPE_MAP.
		if ("chat".equals(selectKey)
				|| selectKey.equals("")) {
			for (EMConversation item : ((List<EMConversation>) conversations)) {
				if (item.getAllMsgCount() > 0 && (selectKey.equals("")
						|| !AppConstants.MESSAGE_TYPE_MAP.containsKey(item.getUserName()))) {
					filterList.add(item);
				}
			}
		} else {
			// Any other key, e.g. "health", is used as a conversation user name:
			// getConversation("health") is fetched and listed only if it holds messages.
			EMConversation conversation = EMChatManager.getInstance().getConversation(selectKey);
			if (conversation.getAllMsgCount() > 0) {
				filterList.add(conversation);
			}
		}

		((ResultCallback) owner.activity).onResult(selectKey);
		ArrayAdapter<EMConversation> adapter = (ArrayAdapter<EMConversation>) ((ListView) owner.activity
				.findViewById(R.id.list)).getAdapter();
		adapter.clear();
		adapter.addAll(filterList);
		owner.menu.dismiss();
	}
}
