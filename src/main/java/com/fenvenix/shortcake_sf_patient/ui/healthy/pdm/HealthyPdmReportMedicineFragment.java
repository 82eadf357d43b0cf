/*
 * Medication report page that shows a fixed list of recent doses, switching between a week view
 * and a month view with two radio buttons. The fragment owns one list that is handed to the
 * adapter once, and each click refills that same list and notifies the adapter instead of building
 * a new one.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.MedicineReportAdapter;
import com.fenvenix.shortcake_sf_patient.viewbean.ReportAnalysisMedicineBean;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HealthyPdmReportMedicineFragment extends Fragment implements View.OnClickListener {
	Context context;
	CustomProgressDialog progressDialog;
	/**
	 * Passed to the adapter in onCreateView; onClick changes this list in place and the reference
	 * is never replaced.
	 */
	private final List<ReportAnalysisMedicineBean> items = new ArrayList<ReportAnalysisMedicineBean>();
	private MedicineReportAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.healthy_pdm_activity_report_medicine, container, false);
		context = getActivity();
		adapter = new MedicineReportAdapter(getActivity(), items);
		((ListView) rootView.findViewById(R.id.healthy_medicine_listview)).setAdapter(adapter);
		rootView.findViewById(R.id.report_medicine_week).setOnClickListener(this);
		rootView.findViewById(R.id.report_medicine_month).setOnClickListener(this);
		((RadioButton) rootView.findViewById(R.id.report_medicine_week)).setChecked(true);
		// Calling the handler directly fills the list with the week data on first show, since
		// setChecked does not fire a click listener.
		onClick(rootView.findViewById(R.id.report_medicine_week));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Clearing first keeps repeated clicks from piling up rows: week gives 2 entries, month
		// the same 2 plus 2 older ones, 4 in all.
		items.clear();
		items.add(new ReportAnalysisMedicineBean("05-18", "布地奈德吸入剂", "2次"));
		items.add(new ReportAnalysisMedicineBean("05-16", "沙丁胺醇气雾剂", "1次"));
		if (v.getId() == R.id.report_medicine_month) {
			items.add(new ReportAnalysisMedicineBean("05-08", "孟鲁司特钠咀嚼片", "7次"));
			items.add(new ReportAnalysisMedicineBean("04-28", "沙丁胺醇气雾剂", "3次"));
		}
		adapter.notifyDataSetChanged();
	}
}
