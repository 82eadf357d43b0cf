/*
 * Opens the screen for a tapped conversation row: the conversation's user name picks the
 * destination activity, then group or friend extras are added and the activity is started from the
 * main activity.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.PatientAbnormalWarnsActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.ReserManagerActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIFollowupRemindActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIHealthEducateRemindActivity;

class ConversationClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;

    ConversationClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation item = (EMConversation) mainActivity.conversationAdapter.getItem(position);
        String userId = item.getUserName();
        Intent intent;
        // Four reserved user names route to system notice screens; any other name, including every
        // real contact, opens the ordinary chat screen.
        switch (userId) {
            case "patient_warning":
                intent = new Intent(mainActivity, PatientAbnormalWarnsActivity.class);
                break;
            case "health":
                intent = new Intent(mainActivity, UIHealthEducateRemindActivity.class);
                // The health screen also receives the id of the message at index 0, so this
                // conversation must hold at least one loaded message.
                intent.putExtra("messageId", item.getMessage(0).getMsgId());
                break;
            case "reservation":
                intent = new Intent(mainActivity, ReserManagerActivity.class);
                break;
            case "followup":
                intent = new Intent(mainActivity, UIFollowupRemindActivity.class);
                break;
            default:
                intent = new Intent(mainActivity, ChatActivity.class);
                break;
        }
        // Runs for every destination: group conversations pass chatType 2 plus groupId, and all
        // others pass the same name as friendId.
        if (item.isGroup()) {
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", userId);
        } else {
            intent.putExtra("friendId", userId);
        }
        mainActivity.startActivity(intent);
    }
}
