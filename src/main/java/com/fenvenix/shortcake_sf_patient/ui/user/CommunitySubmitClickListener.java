/*
 * Submits the residence text edited in UserInfoCommunityActivity. When the network is available,
 * it sends the edit box text under the key "reside" through a new UserInfoService and tags the
 * activity's shared httpHandler with request id 1 so the reply can be matched. With no network,
 * the click does nothing.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

class CommunitySubmitClickListener implements View.OnClickListener {

    final UserInfoCommunityActivity activity;

    CommunitySubmitClickListener(UserInfoCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoService userInfoService = new UserInfoService(activity);
        if (NetworkUtil.isAvailable(activity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("reside", activity.communityEdit.getText().toString());
            activity.httpHandler.setRequestId(1);
            userInfoService.updateUserInfo(params, activity.httpHandler);
        }
    }
}
