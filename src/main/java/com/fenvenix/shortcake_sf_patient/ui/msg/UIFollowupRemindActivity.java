/*
 * Shows follow-up reminders from the follow-up chat conversation, after that conversation's status
 * is updated. onCreate binds the list, loads the messages once and registers the activity with the
 * application; onDestroy hands it back to the application's finishActivity. The back menu closes
 * the screen through FollowupRemindBackListener.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.MsgFollowupRemindAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.MessageService;
import com.fenvenix.shortcake_sf_patient.util.ChatSubmitUtil;

/**
 * 复诊提醒详情页面
 * 
 */
public class UIFollowupRemindActivity extends BaseActivity {

    /**
     * 返回列表
     */
    private ListView          listView;
    /**
     * 历史记录Adapter
     */
    private MsgFollowupRemindAdapter adapter;
    private MessageService messageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_remind_followup);
        /**
         * 初始化控件并加载消息
         */
        listView=(ListView)findViewById(R.id.lv_msg_remind_followup);
        // Must run after the list view is found, because loading sets the list's adapter.
        loadFollowupReminders();
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);

    }

    private void loadFollowupReminders() {
        new MessageService(this);
        ChatSubmitUtil.updateMessageStatus("followup");

        MessageService service = new MessageService(this);
        adapter = new MsgFollowupRemindAdapter(this);
        // Messages are read once, when the screen is created; reminders that arrive while it is
        // open appear only after it is reopened.
        adapter.setMessages(service.loadChatMessages("followup", true));
        listView.setAdapter(adapter);
        LinearLayout llMenu = (LinearLayout) this.findViewById(R.id.ll_back_menu);

        // The back menu is wired only after the adapter is set, inside the same load step.
        llMenu.setOnClickListener(new FollowupRemindBackListener(this));
    }
}
