/*
 * Pages through a caller-supplied list of ready-made views, adding each to the pager when it is
 * needed and removing it when it is destroyed. The view itself serves as the page key, so
 * isViewFromObject compares identity.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter (List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero pages.
        return views != null && views.size() > 0 ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
