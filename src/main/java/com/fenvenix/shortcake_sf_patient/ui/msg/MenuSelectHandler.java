package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a menu choice: the title is set from MESSAGE_TYPE_MAP and conversations are filtered by
 * type key.
 */
class MenuSelectHandler implements MessageMenuPopup.OnMenuSelectListener {
	final MessageMenuHelper owner;
	private final List conversations;

	MenuSelectHandler(MessageMenuHelper owner, List conversations) {
		this.owner = owner;
		this.conversations = conversations;
	}

	public void onSelect(String selectKey) {
		TextView title = (TextView) owner.activity.findViewById(R.id.common_title);
		// A key that is missing from MESSAGE_TYPE_MAP gives a null text.
		title.setText(AppConstants.MESSAGE_TYPE_MAP.get(selectKey));
		List<EMConversation> filterList = new ArrayList<EMConversation>();
		// The constant is compared first, so a null key still fails at the equals("") check.
		if ("chat".equals(selectKey)
				|| selectKey.equals("")) {
			for (EMConversation item : ((List<EMConversation>) conversations)) {
				for (int i = 0; i < AppConstants.MESSAGE_TYPES_SHORT.length; i++) {
					// Only the first type entry is ever tested because of the break; the
					// conversation is kept when that entry does not contain its user name.
					if (!AppConstants.MESSAGE_TYPES_SHORT[i].contains(item.getUserName())) {
						if (item.getAllMsgCount() > 0) {
							filterList.add(item);
						}
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < AppConstants.MESSAGE_TYPES_SHORT.length; i++) {
				if (AppConstants.MESSAGE_TYPES_SHORT[i].contains(selectKey)) {
					// A conversation is fetched for every type entry that contains the key, so one
					// key can match several entries.
					EMConversation conversation = EMChatManager.getInstance()
							.getConversation(AppConstants.MESSAGE_TYPES_SHORT[i]);
					// Entries with no messages are left out.
					if (conversation.getAllMsgCount() > 0) {
						filterList.add(conversation);
					}
				}
			}
		}

		// filterList is built but never passed on; only the title change and the dismiss take
		// effect.
		owner.menu.dismiss();
	}
}
