/*
 * Logs incoming-call broadcasts, but only while the chat helper singleton reports a call as
 * active.
 */
package com.fenvenix.shortcake_sf_patient.hx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;

/**
 * 电话监听
 *
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Outside an active call the broadcast is dropped with no logging.
        if(DemoHXSDKHelper.getInstance().isCallActive()){
            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            EMLog.d("CallReceiver", "app received a incoming call");

        }
    }
}
