/*
 * Lists the chat groups the SDK holds locally. The first row opens group creation and the other
 * rows open a group chat. The list is built in onCreate and rebuilt in onResume, so groups created
 * or changed in the started screens show up on return. A static instance points at the live screen
 * between onCreate and onDestroy, and touching the list hides the soft keyboard.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.adapter.GroupAdapter;

import java.util.List;

public class GroupsActivity extends BaseActivity implements OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, giving other code a handle on the live screen.
     */
    public static GroupsActivity instance;
    private ListView listView;
    protected List<EMGroup> groups;
    InputMethodManager inputMethodManager;
    GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_groups);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        groups = EMGroupManager.getInstance().getAllGroups();

        listView = (ListView) findViewById(R.id.list);
        adapter = new GroupAdapter(this, 1, groups);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Row 0 is the new-group entry; other positions are passed to adapter.getItem, and
                // a null item is ignored.
                if (position == 0) {
                    // 新建群聊
                    startActivityForResult(new Intent(GroupsActivity.this,
                            NewGroupActivity.class), 0);
                } else {
                    EMGroup group = adapter.getItem(position);
                    if (group != null) {
                        // 进入群聊
                        Intent intent = new Intent(GroupsActivity.this,
                                ChatActivity.class);
                        // it is group chat
                        intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                        intent.putExtra("groupId", group.getGroupId());
                        // Both branches start screens for a result, and onResume reloads the
                        // groups when they return.
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });

        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏软键盘
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText(getString(R.string.group_chat));

        findViewById(R.id.common_back).setOnClickListener(this);
        SysApplication.getInstance().addActivity(this);
    }

    public void onPublicGroups(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the groups and replaces the adapter, so changes made in NewGroupActivity or
        // ChatActivity appear on return.
        groups = EMGroupManager.getInstance().getAllGroups();
        adapter = new GroupAdapter(this, 1, groups);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so nothing reaches a destroyed screen through it.
        instance = null;
        SysApplication.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_back:
            finish();
            break;
        default:
            break;
        }
    }
}
