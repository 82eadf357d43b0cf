/*
 * Opens a family member's profile by starting a new SignedHealthyProfileActivity for the tapped
 * row. It passes profileOwner "1" and the member's id, archive id and relation type as extras.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;

class FamilyMemberItemClickListener implements AdapterView.OnItemClickListener {
    final SignedHealthyProfileActivity activity;

    FamilyMemberItemClickListener(SignedHealthyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, SignedHealthyProfileActivity.class);
        intent.putExtra("profileOwner", "1");
        // position indexes activity.familyMembers directly, so that list must match the rows
        // shown; tapping the third row reads familyMembers.get(2).
        intent.putExtra("memberId", activity.familyMembers.get(position).getMemberId());
        intent.putExtra("archiveId", activity.familyMembers.get(position).getArchiveId());
        intent.putExtra("relation", activity.familyMembers.get(position).getRelationType());
        activity.startActivity(intent);
    }
}
