/*
 * Self-monitoring screen with three tabs in a radio group, each backed by one fragment that is
 * added to a shared container the first time its tab is checked and afterwards only shown or
 * hidden. Fragments are tagged by index, so after recreation the instances the fragment manager
 * restored replace the new ones made in the field initialiser and are not added a second time.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseFragmentActivity;

public class HealthyPdmSelfMonitorActivity extends BaseFragmentActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final Fragment[] fragments = {new HealthyPeakFlowValuesFragment(),
            HealthyAsthmaControlFragment.newInstance(), HealthyDrugFragment.newInstance()};
    /**
     * Parallel to fragments: tabIds[i] is the radio button for fragments[i], so both arrays must
     * keep the same order and length.
     */
    private final int[] tabIds = {R.id.healthy_pdm_tab_values, R.id.healthy_pdm_tab_assessment, R.id.healthy_pdm_tab_drug};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("pdm_tab_" + i);
                if (restored != null) {
                    fragments[i] = restored;
                }
            }
        }
        setContentView(R.layout.healthy_pdm_selfmonitor);
        ((TextView) findViewById(R.id.common_title)).setText("自我监测");
        findViewById(R.id.common_back).setOnClickListener(this);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.healthy_pdm_bar);
        tabs.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged, which adds or shows the values fragment;
        // this is what puts content on screen at start.
        tabs.check(R.id.healthy_pdm_tab_values);
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (tabIds[i] == checkedId) {
                // An already added fragment is only shown so it keeps its state; a new one is
                // added with its index tag so onCreate can find it after recreation.
                ft = fragments[i].isAdded() ? ft.show(fragments[i]) : ft.add(R.id.container, fragments[i], "pdm_tab_" + i);
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        // commitNow applies the change at once, so isAdded is already correct on the next tab
        // switch.
        ft.commitNow();
    }
}
