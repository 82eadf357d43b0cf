/*
 * Shows a chart in a container, built by HealthyMonitorService from parallel arrays of date labels
 * and values. Each onResume re-runs initViews, which wires the week and month buttons, creates the
 * adapter, progress dialog and HttpHandler, and draws the four-point week series. The buttons
 * redraw the chart with four points (week) or six points (month).
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.FragAdapter;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

public class HealthyPdmReportActFragment extends Fragment implements
		View.OnClickListener {

	private static final String TAG = "HealthyPdmReportActFragment";
	Context context;
	private HealthyMonitorService monitorService = null;
	private FragAdapter adapter = null;
	private String[] dates = null, values = null;
	private HttpHandler httpHandler;
	CustomProgressDialog progressDialog;
	private RadioButton weekButton, monthButton;
	private RelativeLayout chartContainer;
	private RelativeLayout rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.healthy_pdm_activity_report_act, container, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// View lookup and setup run on every resume, not once, so the listeners, progress dialog,
		// handler and chart are all created again each time the fragment returns to the
		// foreground.
		initViews();
	}

	private void initViews() {
		weekButton = (RadioButton) rootView.findViewById(R.id.report_act_week);
		monthButton = (RadioButton) rootView
				.findViewById(R.id.report_act_month);
		weekButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
		weekButton.setChecked(true);

		// Must be assigned before showChart, which passes context to the service.
		context = getActivity();
		adapter = new FragAdapter(this.getChildFragmentManager());
		chartContainer = (RelativeLayout) rootView
				.findViewById(R.id.report_act_chart);
		progressDialog = CustomProgressDialog.show(context);
		httpHandler = new PdmReportActHandler(HealthyPdmReportActFragment.this,
				context);

		// The dates and values arrays are parallel: each date label is paired with the value at
		// the same index.
		dates = new String[] { "05-15", "05-16", "05-17", "05-18" };
		values = new String[] { "15", "10", "17", "5" };
		showChart(dates, values);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_act_week:
			weekButton.setChecked(true);
			monthButton.setChecked(false);
			dates = new String[] { "05-15", "05-16", "05-17", "05-18" };
			values = new String[] { "15", "10", "17", "5" };
			showChart(dates, values);
			break;
		case R.id.report_act_month:
			weekButton.setChecked(false);
			monthButton.setChecked(true);
			dates = new String[] { "05-15", "05-16", "05-17", "05-18",
					"05-19", "05-20" };
			values = new String[] { "15", "10", "17", "5", "18", "8" };
			showChart(dates, values);
			break;

		}

	}

	/**
	 * Builds a new service with the current context and handler on each call. It removes the
	 * previous chart before adding the new one, so the container never holds more than one chart.
	 */
	public void showChart(String[] dates, String[] values) {
		monitorService = new HealthyMonitorService(context, httpHandler);
		chartContainer.removeAllViews();
		chartContainer.addView(monitorService.createActChart(dates, values));
	}


}
