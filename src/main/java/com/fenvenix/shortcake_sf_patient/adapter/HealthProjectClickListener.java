/*
 * Click handler for the health-project button: it forwards the bound position with
 * R.id.tv_health_project to dispatchAction, which starts the management screen or toasts on a
 * blank id.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;

class HealthProjectClickListener implements View.OnClickListener {

    private final int position;
    final FamilyRelationAdapter adapter;

    HealthProjectClickListener(FamilyRelationAdapter familyRelationAdapter, int p) {
        adapter = familyRelationAdapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchAction(R.id.tv_health_project,position);
    }

}
