/*
 * Shows a grid of cells, each pairing the icon resource and the label found at the same index in
 * two parallel arrays.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;

/**
 * Grid of icon and label entries.
 */
public class GridIconAdapter extends BaseAdapter {

    private Context context;
    private int[] icons;
    private String[] labels;

    public GridIconAdapter(Context context,int[] icons,String[] labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // The count comes from labels, so icons needs at least as many entries, or getView indexes
        // past its end.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Gives null here and 0 from getItemId for every cell, so callers can tell cells apart
        // only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridIconViewHolder holder;
        // New cells inflate once and cache both views in a holder kept as the tag.
        if(convertView == null){
            holder = new GridIconViewHolder();
            convertView = View.inflate(context, R.layout.user_ruikang_gridview_item,null);
            holder.text = (TextView) convertView.findViewById(R.id.text_user);
            holder.image = (ImageView) convertView.findViewById(R.id.img_user);
            convertView.setTag(holder);
        }else {
            holder = (GridIconViewHolder) convertView.getTag();
        }
        holder.image.setImageResource(icons[position]);
        holder.image.setTag(icons[position]);
        holder.text.setText(labels[position]);
        return convertView;
    }

    private class GridIconViewHolder {
        public TextView text;
        public ImageView image;
    }
}
