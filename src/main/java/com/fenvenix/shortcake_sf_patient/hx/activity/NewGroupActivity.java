/*
 * Collects a group name, an introduction and a public flag; confirming opens
 * GroupPickContactsActivity for a result, and a RESULT_OK answer carrying data starts a
 * CreateGroupTask on a new thread with the picked ids. That task finishes this screen on success
 * or shows a toast on failure, and the screen joins SysApplication's activity list on create and
 * leaves it on destroy.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;

/**
 * 新建群聊：填写群名称后选择成员
 */
public class NewGroupActivity extends BaseActivity implements OnClickListener {
    private EditText groupNameEdit;
    private EditText introductionEdit;
    private CheckBox publicCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        ((TextView) findViewById(R.id.common_title)).setText("新建群聊");
        groupNameEdit = (EditText) findViewById(R.id.edit_group_name);
        introductionEdit = (EditText) findViewById(R.id.edit_group_introduction);
        publicCheck = (CheckBox) findViewById(R.id.cb_public);
        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.common_tv_right).setOnClickListener(this);
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the back view counts as confirm; the name is trimmed, so a name of
        // only spaces is refused.
        if (v.getId() == R.id.common_back) {
            finish();
        } else if (groupNameEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "群组名称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(new Intent(this, GroupPickContactsActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing result data leaves this screen open and creates nothing;
        // requestCode is not checked since 0 is the only request made.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String name = groupNameEdit.getText().toString().trim();
        String desc = introductionEdit.getText().toString();
        String[] members = data.getStringArrayExtra("newmembers");
        new Thread(new CreateGroupTask(this, name, desc, members, publicCheck.isChecked())).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }
}
