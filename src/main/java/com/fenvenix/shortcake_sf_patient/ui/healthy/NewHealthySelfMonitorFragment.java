/*
 * Embeds the same glucose-and-pressure pager as a fragment, creating both child fragments with a
 * null user id. onCreateView inflates the layout and builds the title pop menu with glucose
 * selected. onActivityCreated then sets the title text, hides the right icon and builds the pager,
 * so the pager exists only after that step. switchMonitorType restyles the chosen menu item and
 * the title, then moves the pager, so the menu index and the page index stay the same. Refresh
 * events for both data types are posted when the fragment resumes while visible, and when it
 * becomes visible to the user.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.MyFragmentPagerAdapter;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.widget.ColorSelector;
import com.fenvenix.shortcake_sf_patient.widget.PopMenuWindow;
import com.fenvenix.shortcake_sf_patient.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import de.greenrobot.event.EventBus;

public class NewHealthySelfMonitorFragment extends Fragment {

	ScrollViewPager viewPager;
	/**
	 * Set in onActivityCreated. initPager finds the pager through it, so it is null before that
	 * callback.
	 */
	Activity hostActivity;
	/**
	 * The common_back text view used as the title; set in initViews and restyled by
	 * switchMonitorType.
	 */
	TextView titleView;
	private LinearLayout rootView;
	/**
	 * Null until initViews runs, which is why switchMonitorType returns early without it.
	 */
	PopMenuWindow popMenu;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (LinearLayout) inflater.inflate(
				R.layout.activity_healthy_selfmonitor, container, false);
		initViews(rootView);
		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		// Must be assigned before initPager, which looks up the pager through the host activity
		// rather than this fragment's root view.
		hostActivity = getActivity();
		TextView textView = (TextView) getView().findViewById(R.id.common_title);
		textView.setText(R.string.health_management);
		ImageView tabRightImage = (ImageView) getView().findViewById(
				R.id.common_iv_right);
		tabRightImage.setVisibility(View.GONE);
		initPager();
		super.onActivityCreated(savedInstanceState);

	}

	public void onResume() {
		
		// getUserVisibleHint is true by default, so a fragment that is not inside a pager also
		// refreshes on every resume.
		if (getUserVisibleHint()){
			EventBus.getDefault().post(new ItemHolders.GlucoseRefreshEvent());
			EventBus.getDefault().post(new ItemHolders.PressureRefreshEvent());
		}
		
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// This can be called before the views exist; it only posts events and touches no view.
		if (isVisibleToUser) {

			EventBus.getDefault().post(new ItemHolders.GlucoseRefreshEvent());
			EventBus.getDefault().post(new ItemHolders.PressureRefreshEvent());
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initPager() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Both child fragments get a null user id. Index 0 is glucose and index 1 is pressure,
		// matching the pop-menu keys.
		fragments.add(HealthyGlucoseFragment.newInstance(null));
		fragments.add(NewHealthyPressureFragment.newInstance(null));
		viewPager = (ScrollViewPager) hostActivity
				.findViewById(R.id.selfmonitor_viewpager);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
	}

   

	/**
	 * key is the menu index: 0 shows the glucose icon and label, 1 the pressure ones. Other keys
	 * skip the restyling but still reach setCurrentItem. viewPager is only set in
	 * onActivityCreated, so this must not run before that callback.
	 */
	public void switchMonitorType(int key) {
		if (popMenu == null) {
			return;
		}
		// The menu is dismissed before the selected item and the title are restyled.
		popMenu.getPopupView().dismiss();
		LinearLayout tabItem = (LinearLayout) popMenu.getPopupView()
				.getItemViews().get(key);
		TextView tabText = (TextView) tabItem
				.findViewById(R.id.common_menu_pop_text);
		// The down arrow sits at the right of the title in both cases, so it is prepared once
		// before the switch.
		Drawable right = getResources().getDrawable(R.drawable.arrow_down);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());

		switch (key) {
		case 0:
			titleView.setText("血糖");
			popMenu.getPopupView()
					.getSelectorListener()
					.applyTabStyle(tabText, R.color.sc_top_bg,
							R.drawable.sugar_blue);
			
			Drawable icon = getResources().getDrawable(R.drawable.sugar_icon);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			titleView.setCompoundDrawables(icon, null, right, null);
			break;
		case 1:
			titleView.setText("血压");
			popMenu.getPopupView()
					.getSelectorListener()
					.applyTabStyle(tabText, R.color.sc_top_bg,
							R.drawable.blood_blue);
			
			Drawable icon2 = getResources().getDrawable(R.drawable.blood_icon);
			icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
			titleView.setCompoundDrawables(icon2, null, right, null);
			break;

		}

		// Keeps the pager page in step with the chosen menu index.
		viewPager.setCurrentItem(key);
	}

	private void initViews(View rootView) {

		Drawable right = getResources().getDrawable(R.drawable.arrow_down);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());

		// The back text view serves as the title and starts with the glucose label, matching the
		// first page.
		titleView = (TextView) rootView.findViewById(R.id.common_back);

		titleView.setText("血糖");

		Map<Integer, String> popItems = new LinkedHashMap<Integer, String>();
		popItems.put(R.drawable.sugar_gray, "血糖");
		popItems.put(R.drawable.blood_gray, "血压");
		ColorSelector.ColorSelectorListener selectorListener = new FragmentMonitorTabListener(this, rootView, right);
		popMenu = new PopMenuWindow(getActivity(), 0, popItems, true);
		popMenu.setSelectorListener(selectorListener);
		// Selects index 0 so the menu starts on glucose, matching the pager's initial page set in
		// initPager.
		popMenu.selectItem(0);

		Drawable icon = rootView.getResources().getDrawable(R.drawable.sugar_icon);
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		titleView.setCompoundDrawables(icon, null, right, null);
		titleView.setOnTouchListener(new FragmentMonitorTouchListener(this));

		// Index 0 is the glucose item, styled with the blue icon as the selected tab.
		LinearLayout layout = (LinearLayout) popMenu.getPopupView()
				.getItemViews().get(0);

		TextView textV = (TextView) layout
				.findViewById(R.id.common_menu_pop_text);
		selectorListener.applyTabStyle(textV, R.color.sc_top_bg,
				R.drawable.sugar_blue);

	}
}
