/*
 * Opens a page for the tapped row of the activity's member list. The first row goes to the archive
 * preview, and every other row goes to the health profile page with the archive id, relation and
 * member id.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedHealthyProfileActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedHealthyProfilePreviewActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;

class ArchiveItemClickListener implements AdapterView.OnItemClickListener {

	final UserFamilySignArchiveActivity activity;

	ArchiveItemClickListener(UserFamilySignArchiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// The bean is taken from activity.memberList by the clicked position, so that list must
		// stay in the same order as the rows the adapter shows.
		FamilyMemberListBean bean = activity.memberList.get(position);

		if (position == 0) {
			// 进入到档案预览页面
			intent = new Intent(activity,
					SignedHealthyProfilePreviewActivity.class);
			intent.putExtra("archiveId", bean.getArchiveId());
		} else {
			// 进入到健康档案页面
			intent = new Intent(activity, SignedHealthyProfileActivity.class);
			// Every non-first row passes "profileOwner" as "1", and the preview path sends only
			// "archiveId".
			intent.putExtra("profileOwner", "1");
			intent.putExtra("archiveId", bean.getArchiveId());
			intent.putExtra("relation", bean.getRelationType());
			intent.putExtra("memberId", bean.getMemberId());
		}
		activity.startActivity(intent);

	}

}
