/*
 * Screen that loads the user's follow-up visits into an expandable list. initList shows a progress
 * dialog and builds the monitor service with a FollowupHttpHandler that receives the response. It
 * then requests visits from a fixed start date to today. Group clicks and the back row use their
 * own listeners, and the dialog is dismissed on stop and on back.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.TimeLineAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthyFollowupActivity extends BaseActivity {

	ExpandableListView expandableList;
	Context context;
	TimeLineAdapter adapter;
	CustomProgressDialog progressDialog;
	private HealthyMonitorService monitorService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_followup);
		context = this;
		expandableList = (ExpandableListView) findViewById(R.id.expandlist);
		initList();
		SysApplication.getInstance().addActivity(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	@Override
	protected void onStop() {
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onStop();
	}

	private void initList() {
		// Shown before the request is sent, so it is visible while the handler waits for the
		// response.
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.show();

		FollowupHttpHandler followupHandler = new FollowupHttpHandler(this,
				getApplicationContext());
		monitorService = new HealthyMonitorService(context, followupHandler);

		queryFollowupData();

		expandableList
				.setOnGroupClickListener(new FollowupGroupClickListener(this));
		((LinearLayout) findViewById(R.id.ll_back_menu))
				.setOnClickListener(new FollowupBackListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		this.finish();
	}

	private void queryFollowupData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and then parsing today drops the time of day, so the comparison below works
		// in whole days.
		String endDate = sdf.format(new Date());
		try {
			Date startDate1 = sdf.parse("2015-03-01");
			Date endDate1 = sdf.parse(endDate);
			long selectStartDate = startDate1.getTime();
			long selectEndDate = endDate1.getTime();
			// A start date later than today stops here with a toast, and no request is sent.
			if (selectStartDate - selectEndDate > 0) {
				Toast.makeText(context, "开始日期不能大于结束日期", Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				progressDialog.show();
				// Passes the current username, an empty string as the second argument, the fixed
				// start date, and today's date as strings.
				monitorService.fetchFollowupVisits(SysApplication
						.getInstance().getUsername(), "", "2015-03-01", endDate);
			}
		} catch (ParseException e) {
			// A parse failure only logs. No request is sent, and the dialog shown in initList
			// stays up.
			Log.d("HealthyFollowupActivity", "日期转换出错");
			e.printStackTrace();
		}
	}

}
