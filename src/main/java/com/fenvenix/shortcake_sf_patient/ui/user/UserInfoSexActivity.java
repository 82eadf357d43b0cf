/*
 * Shows a two-choice picker, pre-checking one radio button from the "sex" intent extra and
 * attaching back and checked-change listeners built with this activity. The activity registers
 * itself with SysApplication on create and removes itself again on destroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;

public class UserInfoSexActivity extends BaseActivity {
    private TextView backView;
    private TextView titleView;
    private RadioGroup sexGroup;
    private RadioButton manButton;
    private RadioButton womanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_sex);

        // initViews must run first because initData writes into the title and radio button fields
        // it fills.
        initViews();
        initData();
        backView.setOnClickListener(new SexBackListener(this));
        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));

        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.common_back);
        titleView = (TextView) findViewById(R.id.common_title);
        sexGroup = (RadioGroup) findViewById(R.id.userinfo_sex_rg);
        manButton = (RadioButton) findViewById(R.id.userinfo_man_rb);
        womanButton = (RadioButton) findViewById(R.id.userinfo_woman_rb);
    }

    private void initData() {
        titleView.setText(getString(R.string.sex));
        String Sex = getIntent().getStringExtra("sex");
        // Only an exact match with this literal checks manButton; any other text checks
        // womanButton instead.
        if (Sex.equals("男")) {
            manButton.setChecked(true);
        } else {
            womanButton.setChecked(true);
        }
    }
}
