/*
 * Fills a grid with icon-and-label cells from two parallel arrays, one cell per image id, with the
 * label taken from the same index; getItem returns null and every id is 0.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;

public class UserGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Its length sets the cell count, so labels needs at least as many entries.
	 */
	private int[] imageIds;
	private String[] labels;

	public UserGridAdapter(Context context, int[] imageIds, String[] labels) {
		super();
		this.context = context;
		this.imageIds = imageIds;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserGridViewHolder holder;
		// First use inflates the cell and caches both views in a holder tag; recycled cells reuse
		// it.
		if (convertView == null) {
			holder = new UserGridViewHolder();
			convertView = View.inflate(context, R.layout.user_gridview_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text_user);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_user);
			convertView.setTag(holder);
		} else {
			holder = (UserGridViewHolder) convertView.getTag();
		}

		holder.imageView.setImageResource(imageIds[position]);
		// Tagging the image view with its resource id lets code holding the view read back which
		// icon it shows.
		holder.imageView.setTag(imageIds[position]);
		holder.textView.setText(labels[position]);
		return convertView;
	}

	private class UserGridViewHolder {
		public ImageView imageView;
		public TextView textView;
	}
}
