/*
 * Handles a tap on an abnormal-reading warning. It marks the warning read through the message
 * service, finds the matching chat message and opens the self-monitor screen for the patient that
 * message names. The warning list and the service are fields of the activity, and the service is
 * created here on first use.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.service.MessageService;
import com.fenvenix.shortcake_sf_patient.ui.healthy.NewHealthySelfMonitorActivity;

class PatientWarnItemClickListener implements AdapterView.OnItemClickListener {
    final PatientAbnormalWarnsActivity activity;

    PatientWarnItemClickListener(PatientAbnormalWarnsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once created, the service stays on the activity and is reused by later taps.
        if (this.activity.warnService == null)
            this.activity.warnService = new MessageService(this.activity);

        this.activity.warnService.markWarningRead(this.activity.warns.get(position).getMsgId(), this.activity);

        EMConversation conversation = EMChatManager.getInstance().getConversation("patient_warning");
        // The message is looked up in the loaded conversation first; only when it is absent there
        // is it loaded and marked read in the conversation.
        EMMessage emMessage = conversation.getMessage(this.activity.warns.get(position).getMsgId(), true);
        if (emMessage == null) {
            emMessage = conversation.loadMessage(this.activity.warns.get(position).getMsgId());
            conversation.markMessageAsRead(this.activity.warns.get(position).getMsgId());
        }
        if (emMessage != null) {

            Intent intent = new Intent(activity, NewHealthySelfMonitorActivity.class);

            String patientId = null;
            try {
                // A missing attribute throws EaseMobException. The toast is shown but the screen
                // still opens: without userId and pageIndex if patientId is missing, or without
                // pageIndex if only monitorType is missing.
                patientId = emMessage.getStringAttribute("patientId");
                intent.putExtra("userId", patientId);
                String monitorType = emMessage.getStringAttribute("monitorType");
                // Type "1" opens page 1, the page HistoryGridClickListener uses for blood
                // pressure; any other value opens page 0.
                if (monitorType.equals("1")) {
                    intent.putExtra("pageIndex", 1);
                } else {
                    intent.putExtra("pageIndex", 0);
                }
            } catch (EaseMobException e1) {
                Toast.makeText(activity,activity.getResources().getString(R.string.msg_error_no_patientid),Toast.LENGTH_SHORT).show();
            }

            activity.startActivityForResult(intent, 1);
        }
        else {
            Toast.makeText(activity,"无法找到此条消息",Toast.LENGTH_SHORT).show();

        }

    }

}
