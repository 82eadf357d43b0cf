/*
 * Lists self-monitored blood pressure readings, one row each with the time as MM-dd HH:mm and the
 * diastolic and systolic values. Each value is coloured by StringUtil.colorForStatus from its own
 * indicator.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelfPressureAdapter extends BaseAdapter {

	/**
	 * This empty default is replaced by the list passed to the constructor, and that list is read
	 * directly.
	 */
	private List<SelfPressureBean> beans = new ArrayList<SelfPressureBean>();
	private Context context;

	Calendar calendar = Calendar.getInstance();

	/**
	 * A single formatter serves every row; format accepts a Date or a Number, so getMonitorTime
	 * must return one of these.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public SelfPressureAdapter(Context context,
			List<SelfPressureBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		calendar.add(Calendar.DATE, -6);
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelfPressureViewHolder holder;
		// New rows inflate once and cache their three text views in a holder kept as the tag.
		if (convertView == null) {
			holder = new SelfPressureViewHolder();
			convertView = View.inflate(context,
					R.layout.healthy_selfmonitor_pressure_list_item, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.datelist);
			holder.dbpText = (TextView) convertView.findViewById(R.id.tv_dbp);
			holder.sbpText = (TextView) convertView.findViewById(R.id.tv_sbp);
			convertView.setTag(holder);
		} else {
			holder = (SelfPressureViewHolder) convertView.getTag();
		}
		SelfPressureBean bean = beans.get(position);
		// Null values show as empty text instead of "null".
		holder.dateText.setText(bean.getMonitorTime() == null ? "" :dateFormat.format(bean.getMonitorTime()) );
		holder.dbpText.setText(bean.getBpD() == null ? "" :bean.getBpD().toString() );
		holder.sbpText.setText(bean.getBpU() == null ? "" :bean.getBpU().toString());

		// Diastolic and systolic values each take their colour from their own indicator, for
		// example a low bpD indicator colours only the diastolic text.
		holder.dbpText.setTextColor(StringUtil.colorForStatus(context,bean.getBpdIndicator()));
		holder.sbpText.setTextColor(StringUtil.colorForStatus(context, bean.getBpuIndicator()));
		return convertView;
	}

	private class SelfPressureViewHolder {
		public TextView dateText;
		public TextView dbpText;
		public TextView sbpText;
	}
}
