/*
 * Stores an incoming chat event as an abnormal-patient warning when its sender equals the warning
 * account constant. Events from other senders are ignored.
 */
package com.fenvenix.shortcake_sf_patient;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.service.MessageService;

/** 患者异常提醒：MainActivity 存在期间，无论哪个界面在前都入库 */
class PatientWarningListener implements EMEventListener {
    final MainActivity mainActivity;

    PatientWarningListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Assumes every event this listener receives carries an EMMessage; any other data would
        // fail the cast.
        EMMessage message = (EMMessage) event.getData();
        if (AppConstants.PATIENT_WARNING_TYPE.equals(message.getFrom())) {
            // mainActivity serves both as the service context and as the second argument, so this
            // listener keeps MainActivity referenced.
            new MessageService(mainActivity).saveAbnormalWarning(message, mainActivity);
        }
    }
}
