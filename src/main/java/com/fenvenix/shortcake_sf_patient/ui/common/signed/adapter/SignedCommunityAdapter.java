/*
 * Lists SignedCommunityBean items in a ListView, one row per item showing its organisation name.
 * The list comes from setCommunities and is kept by reference, so it is read again each time the
 * view asks for a count or a row.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedCommunityBean;

import java.util.ArrayList;
import java.util.List;

public class SignedCommunityAdapter extends BaseAdapter{
	private Activity activity;
	private LayoutInflater inflater;
	private List<SignedCommunityBean> communities;
	private ListView listView;

	public SignedCommunityAdapter(Activity act, ListView lv) {
		activity = act;
		inflater = LayoutInflater.from(activity);
		listView = lv;
	}

	/**
	 * Stores the caller's list without copying; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setCommunities(List<SignedCommunityBean> dcs) {
		communities = dcs;
	}

	@Override
	public int getCount() {
		// A list never set is replaced by an empty one, so the ListView shows no rows instead of
		// failing.
		if(communities==null){
			communities = new ArrayList<SignedCommunityBean>();
		}
		return communities.size();
	}

	@Override
	public Object getItem(int position) {
		return communities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id stays tied to a position, not to an item, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityViewHolder holder = null;
		SignedCommunityBean item = communities.get(position);
		// A new row is inflated with its holder; a recycled row already carries its holder in the
		// tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signed_community_row, null);
			holder = new CommunityViewHolder(convertView);
		} else {
			holder = (CommunityViewHolder) convertView.getTag();
		}
		holder.orgNameView.setText(item.getOrgName());
		convertView.setTag(holder);
		return convertView;
	}
	
	private class CommunityViewHolder {
		public TextView orgNameView;
		
		public CommunityViewHolder(View view) {
			orgNameView = (TextView) view.findViewById(R.id.signed_community_tv);
		}
	}
	
	public List<SignedCommunityBean> getCommunities(){
		return communities;
	}
}
