/*
 * Feeds a list of nearby map points of interest into a list view, one row per place showing its
 * name and address, with a check mark on the row whose index matches the selected index. Callers
 * set the places and the selection. The adapter does not refresh itself when either changes, so a
 * change shows on the next redraw the list asks for.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fenvenix.shortcake_sf_patient.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyPlaceAdapter extends BaseAdapter{

	/**
	 * Starts at 0, so the first place is checked until a caller picks another row.
	 */
	private int selectedIndex  = 0;
	private Activity activity;

	private List<PoiInfo> places;

	// 缓存LayoutInflater实例
	private LayoutInflater inflater;

	public NearbyPlaceAdapter(Activity activity) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public List<PoiInfo> getPlaces() {
		return places;
	}

	public void setPlaces(List<PoiInfo> places) {
		this.places = places;
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty one here, so the list view sees zero rows instead of
		// failing.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyPlaceViewHolder holder;
		if (convertView == null) {
			// A new row is inflated and its three views looked up once, then stored as the row's
			// tag so recycled rows skip the lookups.
			convertView = inflater.inflate(R.layout.baidu_place_nearby_list_item, null);
			holder = new NearbyPlaceViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NearbyPlaceViewHolder) convertView.getTag();
		}

		PoiInfo place = places.get(position);
		holder.nameView.setText(place.name);
		holder.addressView.setText(place.address);

		// Both branches are needed because rows are recycled: a reused row that was checked must
		// be hidden again.
		if (selectedIndex == position) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class NearbyPlaceViewHolder {

		public TextView nameView;
		public TextView addressView;
		public ImageView checkView;

		public NearbyPlaceViewHolder(View itemView) {
			nameView = (TextView) itemView.findViewById(R.id.place_name);
			addressView = (TextView) itemView.findViewById(R.id.address_name);
			checkView = (ImageView) itemView.findViewById(R.id.place_check_iv);
		}
	}

}
