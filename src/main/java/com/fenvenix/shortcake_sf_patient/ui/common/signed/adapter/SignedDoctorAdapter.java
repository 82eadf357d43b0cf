/*
 * Shows doctor rows in a ListView and narrows them by name through a Filter. Two lists are kept:
 * doctors is what the view shows, and allDoctors is the full set the filter searches. Filtering
 * refills doctors in place. The notifyDataSetChanged override copies doctors back into allDoctors
 * unless the skipNotify flag marks the call as coming from the filter, so a filtered result never
 * replaces the full set.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedDoctorBean;

import java.util.ArrayList;
import java.util.List;

public class SignedDoctorAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<SignedDoctorBean> doctors;
	private List<SignedDoctorBean> allDoctors;
	private ListView listView;
	private DoctorFilter filter;
	private boolean skipNotify = false;

	public SignedDoctorAdapter(Activity act, ListView lv) {
		activity = act;
		inflater = LayoutInflater.from(activity);
		listView = lv;
		allDoctors = new ArrayList<SignedDoctorBean>();
		doctors = new ArrayList<SignedDoctorBean>();
	}

	/**
	 * Keeps the caller's list as the shown list, which filtering later clears and refills, and
	 * snapshots its items into allDoctors; dcs must not be null, since addAll reads it.
	 */
	public void setDoctors(List<SignedDoctorBean> dcs) {
		doctors = dcs;
		allDoctors.clear();
		allDoctors.addAll(doctors);
	}

	@Override
	public int getCount() {
		if (doctors == null) {
			doctors = new ArrayList<SignedDoctorBean>();
		}
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder = null;
		SignedDoctorBean item = doctors.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signed_doctor_row, null);
			holder = new DoctorViewHolder(convertView);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}
		// A doctor without a bitmap gets the default photo, which also replaces any image left on
		// a recycled row.
		if (item.getPhoto() != null) {
			holder.photoView.setImageBitmap(item.getPhoto());
		} else {
			holder.photoView.setImageResource(R.drawable.default_doctor_photo);
		}
		holder.nameView.setText(item.getDoctorName());
		// The type is wrapped in brackets, so type "A" shows as "(A)".
		holder.typeView.setText("(" + item.getDoctorType() + ")");
		holder.orgView.setText(item.getOrgName());
		convertView.setTag(holder);
		return convertView;
	}

	private class DoctorViewHolder {
		public ImageView photoView;
		public TextView nameView;
		public TextView typeView;
		public TextView orgView;

		public DoctorViewHolder(View view) {
			photoView = (ImageView) view.findViewById(R.id.signed_doctor_iv);
			nameView = (TextView) view.findViewById(R.id.signed_doctor_name_tv);
			typeView = (TextView) view.findViewById(R.id.signed_doctor_type_tv);
			orgView = (TextView) view.findViewById(R.id.signed_org_name_tv);
		}
	}

	public List<SignedDoctorBean> getDoctors() {
		return doctors;
	}

	public Filter getFilter() {
		if (filter == null) {
			filter = new DoctorFilter(getDoctors());
		}
		return filter;
	}

	private class DoctorFilter extends Filter {
		// Fields
		// --------------------------------------------------------------------------------------------------------------
		List<SignedDoctorBean> sourceList = null;

		// Constructors
		// -----------------------------------------------------------------------------------------------------------
		public DoctorFilter(List<SignedDoctorBean> source) {
			sourceList = source;
		}

		// Filter
		// ----------------------------------------------------------------------------------------------------------------

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (sourceList == null) {
				sourceList = new ArrayList<SignedDoctorBean>();
			}
			// An empty constraint means no search terms, so the full list is
			// used.
			if (constraint == null || constraint.length() == 0) {
				results.values = allDoctors;
				results.count = allDoctors.size();
			} else {
				// Matching is a case-sensitive substring test on the name: key "Li" over the names
				// "Wang Li", "Liu" and "Chen" keeps the first two.
				String key = constraint.toString();
				List<SignedDoctorBean> restors = new ArrayList<SignedDoctorBean>();
				for (SignedDoctorBean item : allDoctors) {
					if (item.getDoctorName().contains(key)) {
						restors.add(item);
					}
				}
				results.values = restors;
				results.count = restors.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Clearing doctors before the copy works because the empty-constraint result is
			// allDoctors, a separate list.
			doctors.clear();
			doctors.addAll((List<SignedDoctorBean>)results.values);
			// With matches, the flag makes the following notify skip the snapshot; with none, the
			// view is invalidated, which also leaves allDoctors untouched.
			if (results.count > 0) {
				skipNotify = true;
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(!skipNotify){
			allDoctors.clear();
			allDoctors.addAll(doctors);
		}
		skipNotify = false;
	}
}
