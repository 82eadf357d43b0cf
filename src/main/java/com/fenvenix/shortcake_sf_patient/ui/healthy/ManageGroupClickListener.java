/*
 * Group-click handler for the manage screen's expandable list. Returning true consumes each group
 * tap, so groups never collapse or expand when clicked.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;
import android.widget.ExpandableListView;

class ManageGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final UIHealthyManageActivity activity;

    ManageGroupClickListener(UIHealthyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
