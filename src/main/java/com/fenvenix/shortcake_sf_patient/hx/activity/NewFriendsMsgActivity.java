/*
 * Lists the stored invite and notification messages, read once from the DAO when the screen opens;
 * the list does not refresh while the screen stays open. Opening the screen resets the app-wide
 * unread count to zero. The screen registers with SysApplication on create and removes itself on
 * destroy.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.adapter.NewFriendsMsgAdapter;
import com.fenvenix.shortcake_sf_patient.hx.model.InviteMessgeDao;

/**
 * 申请与通知
 */
public class NewFriendsMsgActivity extends BaseActivity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        ((TextView) findViewById(R.id.common_title)).setText("申请与通知");
        findViewById(R.id.common_back).setOnClickListener(this);
        ((ListView) findViewById(R.id.list)).setAdapter(
                new NewFriendsMsgAdapter(this, new InviteMessgeDao(this).getMessages()));
        // The messages count as read as soon as the screen is created, whether or not the list is
        // scrolled.
        SysApplication.getInstance().setUnreadCount(0);
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click that arrives here closes the
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }
}
