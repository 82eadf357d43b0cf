/*
 * Shows appointment reminders from the reservation chat conversation, after that conversation's
 * status is updated. onCreate binds the list, loads the messages once and registers the activity
 * with the application; onDestroy hands it back to the application's finishActivity. The back menu
 * closes the screen through AppointRemindBackListener.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.MsgAppointRemindAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.MessageService;
import com.fenvenix.shortcake_sf_patient.util.ChatSubmitUtil;

/**
 * 预约提醒详情
 * 
 */
public class UIAppointRemindActivity extends BaseActivity  {
    /**
     * 返回列表
     */
    private ListView listView;
    /**
     * 历史记录Adapter
     */
    private MsgAppointRemindAdapter adapter;
    private MessageService messageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_remind_appoint);

        /**
         * 初始化控件并加载消息
         */
        listView=(ListView)findViewById(R.id.lv_msg_remind_appoint);
        // Must run after the list view is found, because loading sets the list's adapter.
        loadAppointReminders();
        SysApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);

    }

    /**
     * 加载预约提醒
     */
    private void loadAppointReminders() {
        ChatSubmitUtil.updateMessageStatus("reservation");
        messageService = new MessageService(this);
        adapter = new MsgAppointRemindAdapter(this);
        // Messages are read once, when the screen is created; reminders that arrive while it is
        // open appear only after it is reopened.
        adapter.setMessages(messageService.loadChatMessages("reservation",true));
        listView.setAdapter(adapter);
        // 返回事件监听
        LinearLayout llMenu = (LinearLayout) this.findViewById(R.id.ll_back_menu);

        // The back menu is wired only after the adapter is set, inside the same load step.
        llMenu.setOnClickListener(new AppointRemindBackListener(this));
    }

}
