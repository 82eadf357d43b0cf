/*
 * Hosts three history tabs over one fragment container, with a sliding indicator under the tab bar
 * and a title-bar toggle between report and chart views. Checking a tab in the RadioGroup calls
 * switchTab, which hides any existing fragments and then adds or shows the chosen one, creating
 * each one lazily under a tag. The same transaction also moves the indicator. The report/chart
 * flag isReportMode is changed by the right title button and the back button, and each change is
 * sent as an "isReport" broadcast carrying the new boolean.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseFragmentActivity;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;

public class HealthyPdmHistoryDataActivity extends BaseFragmentActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView backView, titleView;
    private TextView rightTextView;
    private RadioGroup tabRadioGroup;
    private ImageView indicatorImage;
    /**
     * Tab the indicator currently sits under; moveIndicator reads it as the start position and
     * then overwrites it.
     */
    private int currentIndex = 0;
    /**
     * One third of the screen width, giving each of the three tabs an equal share; it stays 0
     * until initIndicator runs.
     */
    private int indicatorWidth;
    private FragmentManager fragmentManager;
    private Fragment peakFlowFragment;
    private HealthyAsthmaControlHistoryFragment asthmaFragment;
    private ReportReceiver reportReceiver;
    /**
     * True means the report view; the back button finishes the activity only in this state.
     */
    private boolean isReportMode = true;

    @Override
    protected void onStart() {
        // A new receiver is registered on every onStart and unregistered in onStop.
        reportReceiver = new ReportReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isReport");
        this.registerReceiver(reportReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(reportReceiver);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments restored from saved state are taken up again, so no second copy is added.
        peakFlowFragment = getSupportFragmentManager().findFragmentByTag("peak_flow");
        asthmaFragment = (HealthyAsthmaControlHistoryFragment) getSupportFragmentManager().findFragmentByTag("asthma_control");
        setContentView(R.layout.healthy_pdm_history_data);
        // initViews must come first because it looks up indicatorImage, which initIndicator
        // resizes. The initial tab check inside initViews therefore animates with an
        // indicatorWidth of 0.
        initViews();
        initIndicator();
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    private void initIndicator() {
        Point pt = AppUtil.getScreenSize(HealthyPdmHistoryDataActivity.this);
        // Example: on a 1080-pixel-wide screen each tab and the indicator are 360 pixels wide.
        indicatorWidth = pt.x / 3;

        ViewGroup.LayoutParams cursor_Params = indicatorImage.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        indicatorImage.setLayoutParams(cursor_Params);

        Matrix matrix2 = new Matrix();
        matrix2.postTranslate(indicatorWidth, 0);
        matrix2.setTranslate(AppUtil.dip2px(this, 100), 100);
        indicatorImage.setImageMatrix(matrix2);
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.common_back);
        titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText("历史数据");
        indicatorImage = (ImageView) findViewById(R.id.image_line1);

        rightTextView = (TextView) findViewById(R.id.common_tv_right);
        rightTextView.setText("查看图表");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);

        tabRadioGroup = (RadioGroup) findViewById(R.id.healthy_pdm_bar_history);
        // Set before the check call below, because that check fires onCheckedChanged and switchTab
        // uses fragmentManager at once.
        fragmentManager = this.getSupportFragmentManager();

        tabRadioGroup.setOnCheckedChangeListener(this);
        // Selects the first tab, which goes through onCheckedChanged to switchTab(0) and creates
        // or shows the peak-flow fragment.
        tabRadioGroup.check(R.id.healthy_pdm_tab_values_history);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                if (isReportMode) {
                    this.finish();
                } else {
                    isReportMode = isReportMode ? false : true;
                    rightTextView.setText("查看图表");
                    Intent intent = new Intent();
                    intent.putExtra("isReport", isReportMode);
                    intent.setAction("isReport");
                    sendBroadcast(intent);
                }
                break;
            case R.id.common_tv_right:
                // Flips the mode, updates the button label to offer the other view, and broadcasts
                // the new value under the "isReport" action.
                isReportMode = isReportMode ? false : true;
                if (isReportMode) {
                    rightTextView.setText("查看图表");
                } else {
                    rightTextView.setText("查看列表");
                }
                Intent intent = new Intent();
                intent.putExtra("isReport", isReportMode);
                intent.setAction("isReport");
                sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.healthy_pdm_tab_values_history:
                switchTab(0);
                break;
            case R.id.healthy_pdm_tab_assessment_history:
                switchTab(1);
                break;
            case R.id.healthy_pdm_tab_drug_history:
                switchTab(2);
                break;
        }
    }

    /**
     * Every existing fragment is hidden before the chosen one is added or shown, so only one is
     * visible in container1. Index 2 creates no fragment, so it leaves the container showing
     * nothing.
     */
    private void switchTab(int pageIndex) {
        FragmentTransaction fragmentTransaction = this.fragmentManager
                .beginTransaction();
        hideFragments(fragmentTransaction);
        switch (pageIndex) {
            case 0:
                if (peakFlowFragment == null) {
                    peakFlowFragment = new HealthyPeakFlowValuesHistoryFragment();
                    // The tag matches the lookup in onCreate, so a recreated activity reuses the
                    // restored fragment instead of adding a duplicate.
                    fragmentTransaction.add(R.id.container1, peakFlowFragment, "peak_flow");
                } else {
                    fragmentTransaction.show(peakFlowFragment);
                }
                break;
            case 1:
                if (asthmaFragment == null) {
                    asthmaFragment = HealthyAsthmaControlHistoryFragment
                            .newInstance(isReportMode);
                    fragmentTransaction.add(R.id.container1, asthmaFragment, "asthma_control");
                } else {
                    fragmentTransaction.show(asthmaFragment);
                }
                break;
            case 2:
                break;
        }
        moveIndicator(pageIndex);
        fragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (peakFlowFragment != null) {
            ft.hide(peakFlowFragment);
        }
        if (asthmaFragment != null) {
            ft.hide(asthmaFragment);
        }

    }

    /**
     * Animates horizontally from the old slot to the new one. Example: with a width of 360, going
     * from tab 0 to tab 2 slides from 0 to 720 pixels.
     */
    private void moveIndicator(int toIndex) {
        TranslateAnimation animation = new TranslateAnimation(indicatorWidth
                * currentIndex, indicatorWidth * toIndex, 0f, 0f);
        currentIndex = toIndex;
        // Keeps the indicator at its end position after the animation, since the view itself is
        // never moved.
        animation.setFillAfter(true);
        animation.setDuration(300);
        indicatorImage.startAnimation(animation);
    }

    class ReportReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
