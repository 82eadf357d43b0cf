/*
 * Feeds a ViewPager a replaceable list of fragments. setFragments first removes every fragment of
 * the old list from the FragmentManager and runs that removal at once. It then installs the new
 * list and notifies the pager.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        fragments = new ArrayList<Fragment>();
    }

    public void setFragments(List<Fragment> fragments) {
        // FragmentPagerAdapter reuses a fragment it finds already added for a position, so the old
        // ones are removed to let getItem supply the new list. executePendingTransactions finishes
        // the removal before the refresh.
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
