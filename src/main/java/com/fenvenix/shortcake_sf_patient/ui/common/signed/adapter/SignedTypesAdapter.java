/*
 * Lists SignedSubjectBean items in a ListView, showing each subject name with a check mark and a
 * text colour that depend on app state and on the subject's status. The list is set by reference
 * through setSubjects, and a list never set counts as empty.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SignedTypesAdapter extends BaseAdapter{
	private Activity activity;
	private LayoutInflater inflater;
	private List<SignedSubjectBean> subjects;
	private ListView listView;

	public SignedTypesAdapter(Activity act, ListView lv) {
		activity = act;
		inflater = LayoutInflater.from(activity);
		listView = lv;
	}

	public void setSubjects(List<SignedSubjectBean> sbs) {
		subjects = sbs;
	}

	@Override
	public int getCount() {
		if(subjects==null){
			subjects = new ArrayList<SignedSubjectBean>();
		}
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder = null;
		SignedSubjectBean item = subjects.get(position);
		// New rows get a fresh holder and recycled rows reuse the one kept in their tag; every
		// view is set again below because a recycled row keeps its old state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signed_type_row, null);
			holder = new SubjectViewHolder(convertView);
		} else {
			holder = (SubjectViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.getSubjectName());
		// The check mark shows when the token held by SysApplication contains this subject's code;
		// it is read on every bind, so a token change shows once the list redraws.
		if(SysApplication.getInstance().getToken().contains(item.getSubjectCode())){
			holder.checkView.setVisibility(View.VISIBLE);
		}
		else{
			holder.checkView.setVisibility(View.GONE);
		}
		// Status "1" gives black text and any other value gives gray; the status must be non-null,
		// because equals is called on it.
		if(item.getSubjectStatus().equals("1")){
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
		}
		else{
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.gray));
		}
		convertView.setTag(holder);
		return convertView;
	}
	
	private class SubjectViewHolder {
		public ImageView checkView;
		public TextView nameView;
		
		public SubjectViewHolder(View view) {
			checkView = (ImageView) view.findViewById(R.id.signed_check_iv);
			nameView = (TextView) view.findViewById(R.id.signed_type_tv);
		}
	}
	
	public List<SignedSubjectBean> getSubjects(){
		return subjects;
	}
}
