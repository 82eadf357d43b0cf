/*
 * Click handler for a row's health-manage button: it holds the bound row position and forwards it
 * with R.id.tv_health_manage to dispatchAction, which opens the self-monitor screen for that user.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;

class HealthManageClickListener implements View.OnClickListener {

    final FamilyRelationAdapter adapter;
    private final int position;

    HealthManageClickListener(FamilyRelationAdapter familyRelationAdapter, int p) {
        this.adapter = familyRelationAdapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchAction(R.id.tv_health_manage,position);
    }

}
