/*
 * Add-friend screen: it sets the title and routes clicks on the back button, the contact-list row
 * and the search button to one shared listener built with this activity. The phone input and
 * application context sit in package-visible fields, reachable from classes in the same package.
 * The activity is added to SysApplication in onCreate and removed in onDestroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;

public class ConsultAddFriendActivity extends BaseActivity {

	private TextView backView;
	private RelativeLayout mailListLayout;
	private Button searchButton;
	/**
	 * Created along with the activity, before onCreate runs, so all three views share this one
	 * instance.
	 */
	private View.OnClickListener clickListener = new ConsultAddFriendClickListener(
			this);
	EditText phoneEdit;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friend);
		((TextView) findViewById(R.id.common_title))
				.setText(R.string.add_friend);
		backView = (TextView) findViewById(R.id.common_back);
		backView.setOnClickListener(clickListener);
		mailListLayout = (RelativeLayout) findViewById(R.id.user_mail_list);
		mailListLayout.setOnClickListener(clickListener);
		searchButton = (Button) findViewById(R.id.btn_search_friend);
		searchButton.setOnClickListener(clickListener);
		phoneEdit = (EditText) findViewById(R.id.user_phone);
		context = this.getApplicationContext();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}
}
