/*
 * Group-click handler for the follow-up expandable list. Returning true consumes each group tap,
 * so the list never toggles a group on click and groups stay as the code expands them.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;
import android.widget.ExpandableListView;

class FollowupGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final HealthyFollowupActivity activity;

    FollowupGroupClickListener(HealthyFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        return true;
    }
}
