/*
 * Hosts two drug pages, prevention and seizure, in a ViewPager under a tab bar. Each tab click
 * sets the pager to that tab's index. Each page change clears both tab backgrounds and highlights
 * the tab for the selected page. Both pages are HealthyDrugChildFragment instances owned by this
 * fragment's child fragment manager.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/***
 * Drug tab: prevention and seizure drug pages
 *
 */
public class HealthyDrugFragment extends Fragment {
	private View rootView;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private TextView preventionTab;
	private TextView seizureTab;

	public static HealthyDrugFragment newInstance() {
		HealthyDrugFragment fragment = new HealthyDrugFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is kept across calls and detached from its old parent before it is
		// returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.healthy_pdm_drug, container, false); 
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) { 
			parent.removeView(rootView);
		}			
		bindTabs();
		// Runs on every onCreateView, so the pager gets a new adapter and two new child fragments
		// each time the view is recreated.
		this.setupPager();
		return rootView;
	}


	/***
	 * Attach Tab Views
	 */
	private void bindTabs() {
		preventionTab = (TextView) rootView.findViewById(R.id.healthy_prevention_drug);
		seizureTab = (TextView) rootView.findViewById(R.id.healthy_seizure_drug);
		preventionTab.setOnClickListener(new TabClickListener(0));
		seizureTab.setOnClickListener(new TabClickListener(1));

	}

	/***
	 * 初始化绑定Adapter
	 */
	private void setupPager() {
		
		viewPager = (ViewPager) rootView.findViewById(R.id.drug_viewpager);
		fragments = new ArrayList<Fragment>();
		HealthyDrugChildFragment prevention = new HealthyDrugChildFragment();
		HealthyDrugChildFragment seizure   = new HealthyDrugChildFragment();		
		fragments.add(prevention);
		fragments.add(seizure);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				this.getChildFragmentManager(), fragments));
		// The listener is attached after this call, so it does not run for this initial selection.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	/**
	 * Clears both tabs so that only the selected one keeps the highlight after onPageSelected.
	 */
	protected void resetTabColors() {
		preventionTab.setBackgroundColor(this.getResources().getColor(R.color.full_transparent));
		seizureTab.setBackgroundColor(this.getResources().getColor(R.color.full_transparent));
	}



	public class TabClickListener implements View.OnClickListener {
		private int position = 0;

		public TabClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);

		}
	}

	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}        
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageSelected(int position) {
			resetTabColors();
			// Only positions 0 and 1 exist, matching the two fragments added in setupPager.
			switch (position) {
			case 0:
				preventionTab.setBackgroundColor(getResources().getColor(R.color.bg_line));
				break;
			case 1:
				seizureTab.setBackgroundColor(getResources().getColor(R.color.bg_line));
				break;
			default:
				break;
		     }
		}
	}

}
