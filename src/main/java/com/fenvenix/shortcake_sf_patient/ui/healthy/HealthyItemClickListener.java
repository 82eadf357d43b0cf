/*
 * Routes list item clicks on the healthy fragment according to its comma-separated typeCodes,
 * passing the clicked position to the chosen handler.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;
import android.widget.AdapterView;

class HealthyItemClickListener implements AdapterView.OnItemClickListener {
    final HealthyFragment fragment;

    HealthyItemClickListener(HealthyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String[] arrType = this.fragment.typeCodes.split(",");
        // With several codes, such as "0,3", every click goes to handleTopAction. With a single
        // code, 0 to 2 go to handleTopAction, 3 goes to handleFeatureClick, and anything else is
        // ignored. An empty typeCodes splits into one empty code and falls to default.
        if (arrType.length != 1) {
            this.fragment.handleTopAction(position);
            return;
        }
        switch (arrType[0]) {
            case "0":
            case "1":
            case "2":
                this.fragment.handleTopAction(position);
                return;
            case "3":
                this.fragment.handleFeatureClick(position);
                return;
            default:
                return;
        }
    }
}
