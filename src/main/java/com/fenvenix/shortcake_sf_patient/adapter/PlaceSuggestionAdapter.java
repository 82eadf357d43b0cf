/*
 * Shows place search suggestions as a plain list, each row giving a point of interest's name and
 * address, with no selection state. The list is replaced through setPlaces and read back through
 * getPlaces, and a null list counts as empty.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fenvenix.shortcake_sf_patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址查询适配器
 * 
 */
public class PlaceSuggestionAdapter extends BaseAdapter {

	private Activity activity;

	private List<PoiInfo> places;

	// 缓存LayoutInflater实例
	private LayoutInflater inflater;

	public PlaceSuggestionAdapter(Activity activity) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public List<PoiInfo> getPlaces() {
		return places;
	}

	public void setPlaces(List<PoiInfo> places) {
		this.places = places;
	}

	@Override
	public int getCount() {
		// Swapping in an empty list keeps the count at zero before any places arrive.
		if (places == null) {
			places = new ArrayList<PoiInfo>();
		}
		return places.size();
	}

	@Override
	public Object getItem(int position) {
		return places.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestionViewHolder holder;
		// A new row is inflated and its two text views looked up once, then stored as the row's
		// tag so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.baidu_place_suggestion_list_item, null);
			holder = new SuggestionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SuggestionViewHolder) convertView.getTag();
		}

		PoiInfo place = places.get(position);
		holder.nameView.setText(place.name);
		holder.addressView.setText(place.address);

		return convertView;
	}

	private static class SuggestionViewHolder {

		public TextView nameView;
		public TextView addressView;

		public SuggestionViewHolder(View itemView) {
			nameView = (TextView) itemView.findViewById(R.id.place_name);
			addressView = (TextView) itemView.findViewById(R.id.address_name);
		}
	}
}
