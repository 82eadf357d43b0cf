/*
 * Lists the medicine entries of a report, one row each for the date of use, the medicine name and
 * the frequency text. The list passed to the constructor is read directly, with no copy.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.viewbean.ReportAnalysisMedicineBean;

import java.util.List;

public class MedicineReportAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ReportAnalysisMedicineBean> items;

	private Activity activity;

	public MedicineReportAdapter(Activity act,List<ReportAnalysisMedicineBean> items) {
		super();
		this.activity = act;
		this.inflater = LayoutInflater.from(act);
		// Must be non-null, because getCount and getItem call it without a check.
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched through getItem before the row is bound, so the position must lie
		// inside the list.
		ReportAnalysisMedicineBean item = (ReportAnalysisMedicineBean) getItem(position);
		MedicineReportViewHolder holder;
		// Inflates the row and looks up its three text views only once, then keeps them in a
		// holder stored as the view's tag.
		if (convertView == null) {
			holder = new MedicineReportViewHolder();
			convertView = inflater.inflate(R.layout.healthy_pdm_report_medicine_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.report_medicine_time);
			holder.nameText = (TextView) convertView.findViewById(R.id.report_medicine_name);
			holder.frequencyText = (TextView) convertView.findViewById(R.id.report_medicine_frequency);

			convertView.setTag(holder);
		} else {
			holder = (MedicineReportViewHolder) convertView.getTag();
		}

		holder.timeText.setText(item.getUseMedicineDate());
		holder.nameText.setText(item.getMedicineName());
		holder.frequencyText.setText(item.getMedicineTimes());

		return convertView;
	}

	static public class MedicineReportViewHolder {
		public TextView timeText;
		public TextView nameText;
		public TextView frequencyText;
	}
}
