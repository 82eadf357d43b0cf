/*
 * Opens the doctor list for the tapped community, passing its orgName and orgCode to
 * SignedDoctorsActivity.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedCommunityBean;

class SignedCommunityItemClickListener implements AdapterView.OnItemClickListener {
    final SignedCommunitysActivity activity;

    SignedCommunityItemClickListener(SignedCommunitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position indexes activity.communities, which must hold the same items in the
        // same order as the list view's adapter.
        SignedCommunityBean sign = activity.communities.get(position);
        Intent intent = new Intent();
        intent.setClass(activity, SignedDoctorsActivity.class);
        intent.putExtra("orgName", sign.getOrgName());
        intent.putExtra("orgCode", sign.getOrgCode());
        activity.startActivity(intent);
    }
}
