/*
 * Shows self-monitoring readings as rows with a formatted time and a value whose text colour comes
 * from StringUtil.colorForStatus for the reading's indicator. The constructor keeps the caller's
 * list as it is, so later changes the caller makes to it appear once notifyDataSetChanged is
 * called.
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
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelfMonitorAdapter extends BaseAdapter {

    private List<SelfMonitorBean> data = new ArrayList<SelfMonitorBean>();
    Calendar cal = Calendar.getInstance();// 当前日期
    /**
     * Pattern gives a zero-padded month-day followed by 24-hour hour:minute.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private Context context;

    /**
     * data must not be null, because getCount and getView use it without a check.
     */
    public SelfMonitorAdapter(Context ctx, List<SelfMonitorBean> data) {
        this.context = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        cal.add(Calendar.DATE, -6);
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.healthy_datacollect_list_item, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.datelist);
            holder.glucoseText = (TextView) convertView
                    .findViewById(R.id.glucose_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelfMonitorBean bean = data.get(position);
        // A null time or value shows an empty string rather than "null"; the value becomes text
        // through string concatenation.
        holder.dateText.setText(bean.getMonitorTime() == null ? "" : sdf
                .format(bean.getMonitorTime()));
        holder.glucoseText
                .setText(bean.getMonitorData() == null ? "" : bean.getMonitorData() + "");
        // The colour is set on every bind, so a recycled view never keeps the colour of its
        // previous reading.
        holder.glucoseText.setTextColor(StringUtil.colorForStatus(context, bean.getMonitorIndictor()));
        return convertView;
    }

    /**
     * Caches the two text views so that rebinding a recycled row does not search the layout again.
     */
    private class ViewHolder {
        public TextView dateText;
        public TextView glucoseText;
    }
}
