/*
 * Lists history readings one row per entry, in a mode chosen by the type string. "PEF" fills both
 * the morning and night columns; any other value puts getAct in the first column and hides the
 * night column.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.viewbean.PefVo;

import java.util.List;

public class PefHistoryAdapter extends BaseAdapter {

	private List<PefVo> items;
	private Context context;
	/**
	 * Compared with "PEF" in getView through equals, so it must be non-null.
	 */
	private String type;

	public PefHistoryAdapter(Context context, List<PefVo> items, String type) {
		this.context = context;
		this.items = items;
		this.type = type;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PefHistoryViewHolder holder;
		if (convertView == null) {
			holder = new PefHistoryViewHolder();
			convertView = View.inflate(context,
					R.layout.healthy_pdm_historydata_list_item, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.datelist);
			holder.morningText = (TextView) convertView.findViewById(R.id.morning_data);
			holder.nightText = (TextView) convertView.findViewById(R.id.night_data);
			convertView.setTag(holder);
		} else {
			holder = (PefHistoryViewHolder) convertView.getTag();
		}
		PefVo data = items.get(position);
		// Keeps characters 5 to 9 of the monitor time, so any non-null time needs at least ten
		// characters; a null time shows empty.
		holder.dateText.setText(data.getMonitorTime() == null ? "" :data.getMonitorTime().substring(5,10) );
		if(type.equals("PEF")){
			holder.morningText.setText(data.getPefMorning());
			holder.nightText.setText(data.getPefNight());
		}else{
			holder.morningText.setText(data.getAct());
			// Outside PEF mode only one value is shown, so the night column is removed from the
			// layout.
			holder.nightText.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class PefHistoryViewHolder {
		public TextView dateText;
		public TextView morningText;
		public TextView nightText;
	}
}
