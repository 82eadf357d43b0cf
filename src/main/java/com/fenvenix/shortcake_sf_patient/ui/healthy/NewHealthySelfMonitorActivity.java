/*
 * Hosts a two-page pager of one user's self-monitoring data, with the glucose fragment at index 0
 * and the pressure fragment at index 1, both created with the userId intent extra. The optional
 * pageIndex extra picks the starting page. In initPopMenu it also picks which pop-menu item is
 * styled as selected and which icon and label the title shows. The menu and the pager are both
 * built with two entries in the same order, so page and menu indexes match. On resume the activity
 * either schedules a one-second timer task or posts refresh events for both data types.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.MyFragmentPagerAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseFragmentActivity;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.widget.ColorSelector;
import com.fenvenix.shortcake_sf_patient.widget.PopMenuWindow;
import com.fenvenix.shortcake_sf_patient.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import de.greenrobot.event.EventBus;

/**
 * 健康管理-自我监测
 */
public class NewHealthySelfMonitorActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	ScrollViewPager viewPager;

	TextView backView;
	private String userId;
	private TextView closeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_healthy_selfmonitor);

		// getExtras() is dereferenced directly, so the launching intent must carry extras. userId
		// is read before initViews because both fragments are created with it.
		userId = this.getIntent().getExtras().getString("userId");

		initViews();
		initPopMenu();

		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * While true, onResume hands its work to a MonitorTimerTask that runs one second later,
	 * instead of posting the refresh events at once.
	 */
	boolean delayResume = true;

	@Override
	protected void onResume() {
		if (delayResume) {
			new Timer().schedule(new MonitorTimerTask(this), 1000);
		}else {
			// One refresh event is posted for each data type shown in the pager.
			EventBus.getDefault().post(new ItemHolders.GlucoseRefreshEvent());
			EventBus.getDefault().post(new ItemHolders.PressureRefreshEvent());
		}
		super.onResume();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		SysApplication.getInstance().finishActivity(this);
	}

	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.common_title);
		textView.setText(R.string.health_management);
		closeTextView = (TextView) findViewById(R.id.common_tv_right);
		closeTextView.setVisibility(View.VISIBLE);
		closeTextView.setText(getString(R.string.close));
		closeTextView.setOnClickListener(this);
		findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);

		// The order of adds fixes the page indexes: 0 is glucose and 1 is pressure, matching the
		// pop-menu entries and the pageIndex checks below.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(HealthyGlucoseFragment.newInstance(userId));
		fragments.add(NewHealthyPressureFragment.newInstance(userId));

		viewPager = (ScrollViewPager) findViewById(R.id.selfmonitor_viewpager);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));

		// 跳到哪个页面
		int pageIndex = getIntent().getIntExtra("pageIndex", 0);
		viewPager.setCurrentItem(pageIndex);
	}

	private void initPopMenu() {

		backView = (TextView) findViewById(R.id.common_back);
		// LinkedHashMap keeps insertion order, so glucose becomes the first menu item and pressure
		// the second, in line with the pager pages.
		Map<Integer, String> popItems = new LinkedHashMap<Integer, String>();
		popItems.put(R.drawable.sugar_gray, "血糖");
		popItems.put(R.drawable.blood_gray, "血压");
		ColorSelector.ColorSelectorListener selectorListener = new SelfMonitorTabListener(this);
		final PopMenuWindow popMenuWindow = new PopMenuWindow(this, 0,
				popItems, true);

		popMenuWindow.setSelectorListener(selectorListener);

		int pageIndex = getIntent().getIntExtra("pageIndex", 0);

		LinearLayout layout = (LinearLayout) popMenuWindow.getPopupView()
				.getItemViews().get(pageIndex);

		TextView textV = (TextView) layout.findViewById(R.id.common_menu_pop_text);
		Drawable icon;
		// Any pageIndex other than 0 is styled as the pressure page; for example, 1 gives the blue
		// blood icon and the pressure label.
		if (pageIndex == 0){
			selectorListener.applyTabStyle(textV, R.color.sc_top_bg,
					R.drawable.sugar_blue);
			
			icon = getResources().getDrawable(
					R.drawable.sugar_icon);
			backView.setText("血糖");
		} else{
			selectorListener.applyTabStyle(textV, R.color.sc_top_bg,
					R.drawable.blood_blue);
			icon = getResources().getDrawable(
					R.drawable.blood_icon);
			backView.setText("血压");
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to the drawable's minimum size first.
		icon.setBounds(0, 0, icon.getMinimumWidth(),
				icon.getMinimumHeight());
		backView.setCompoundDrawables(icon, null, null, null);

		// Touches on the title go to a listener that holds the pop menu built above.
		backView.setOnTouchListener(new SelfMonitorTouchListener(this,
				popMenuWindow));

	}

	@Override
	public void onClick(View v) {
		// Only the right-hand close text is handled, and it finishes the activity.
		switch (v.getId()) {
		case R.id.common_tv_right:
			
			finish();
			break;

		}
	}

}
