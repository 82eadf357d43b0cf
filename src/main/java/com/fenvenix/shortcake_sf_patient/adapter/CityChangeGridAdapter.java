/*
 * Fills a grid with city names, one TextView per cell, and reuses inflated cells through
 * GridItemHolder. The city list starts empty and setCities swaps it as a whole. That swap does not
 * refresh the grid, so callers call notifyDataSetChanged afterwards.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityChangeGridAdapter extends BaseAdapter {

    private Context context;
    private List<CityBean> cities;

    public CityChangeGridAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<CityBean>();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the live list, so edits made through it change what the grid shows once the grid is
     * refreshed.
     */
    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = View.inflate(context, R.layout.city_change_gridview_item, null);
            holder.cityName = (TextView) convertView.findViewById(R.id.text_city_name);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // The grid only asks for positions below getCount, so the position indexes the current
        // list directly.
        CityBean city = cities.get(position);
        holder.cityName.setText(city.getCityName());
        return convertView;
    }


    private class GridItemHolder {
        public TextView cityName;
    }
}
