/*
 * Peak-flow report page that draws a chart of fixed readings into a container, with week and month
 * radio buttons choosing four or six days of data. Each click clears the container and adds a
 * newly built chart view from HealthyMonitorService.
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
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

public class HealthyPdmReportPefFragment extends Fragment implements View.OnClickListener {
	Context context;
	CustomProgressDialog progressDialog;
	private RelativeLayout chartContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.healthy_pdm_activity_report_pef, container, false);
		context = getActivity();
		chartContainer = (RelativeLayout) rootView.findViewById(R.id.report_pef_chart);
		rootView.findViewById(R.id.report_pef_week).setOnClickListener(this);
		rootView.findViewById(R.id.report_pef_month).setOnClickListener(this);
		((RadioButton) rootView.findViewById(R.id.report_pef_week)).setChecked(true);
		// Runs the week branch once so a chart is drawn on first show; checking the button alone
		// does not fire the click listener.
		onClick(rootView.findViewById(R.id.report_pef_week));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.report_pef_week) {
			showChart(new String[] { "05-15", "05-16", "05-17", "05-18" }, new String[] { "320", "350", "300", "380" });
		} else {
			showChart(new String[] { "05-15", "05-16", "05-17", "05-18", "05-19", "05-20" },
					new String[] { "320", "350", "300", "380", "360", "340" });
		}
	}

	private void showChart(String[] dates, String[] values) {
		// Removing the old chart first keeps exactly one chart in the container after repeated
		// clicks.
		chartContainer.removeAllViews();
		chartContainer.addView(new HealthyMonitorService(context, new PdmReportPefHandler(this, context)).createPefChart(dates, values));
	}
}
