/*
 * Page change listener for the activity's ViewPager whose three callbacks are all empty. The
 * switch in onPageSelected has no cases, so swiping or selecting any page leaves the activity
 * untouched.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.support.v4.view.ViewPager;

//////////////////////////////////////////////////////////////////////////////////////////////////
// invoked by
// [HealthyPdmReportAnalysisActivity]

/**
 * 由Viewpager提交的页面切换事件(滚动)监听器
 */
class ReportAnalysisPageListener implements ViewPager.OnPageChangeListener {
    final HealthyPdmReportAnalysisActivity activity;

    ReportAnalysisPageListener(HealthyPdmReportAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
        }
    }
}
