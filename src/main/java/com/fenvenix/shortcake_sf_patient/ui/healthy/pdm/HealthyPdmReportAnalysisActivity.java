/*
 * Report screen with three pages in a ViewPager, the PEF, ACT and medicine report fragments.
 * Tapping a page label jumps the pager to that page, while swipes go to a separate
 * ReportAnalysisPageListener built with this activity. The back button closes the screen. The
 * activity adds itself to the app-wide activity list on create and removes itself on destroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.MyFragmentPagerAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class HealthyPdmReportAnalysisActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthy_pdm_report_analysis);
        ((TextView) findViewById(R.id.common_title)).setText("报表分析");
        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.tv_report_pef).setOnClickListener(this);
        findViewById(R.id.tv_report_act).setOnClickListener(this);
        findViewById(R.id.tv_report_medicine).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.report_Analysis_viewpager);
        // The order of this list fixes the indexes used in onClick: 0 is PEF, 1 ACT, 2 medicine,
        // so reordering it means changing both places.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(Arrays.asList(
                new HealthyPdmReportPefFragment(), new HealthyPdmReportActFragment(), new HealthyPdmReportMedicineFragment()))));
        viewPager.setOnPageChangeListener(new ReportAnalysisPageListener(this));
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report_pef:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_report_act:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_report_medicine:
                viewPager.setCurrentItem(2);
                break;
            // Among the views registered in onCreate only the back button reaches this branch, so
            // it finishes the screen.
            default:
                finish();
        }
    }
}
