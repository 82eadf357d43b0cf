/*
 * Receives the reply to the residence update sent with request id 1. On success it passes the edit
 * box text to userService.updateUserField for RESIDE_VILLAGE in USER_INFO_RECORD and shows a short
 * toast; on failure it shows the error message in a long toast. Any other request id is ignored.
 * The text is read when the reply arrives, not when the request was sent.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class CommunityUpdateHandler extends HttpHandler {

    final UserInfoCommunityActivity activity;

    CommunityUpdateHandler(UserInfoCommunityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String responseContent, int requestId) {
        switch (requestId) {
            case 1:
                activity.userService.updateUserField("RESIDE_VILLAGE", activity.communityEdit.getText().toString(), "String", "USER_INFO_RECORD");
                Toast.makeText(activity, "更新成功!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailure(String errorMessage, int requestId) {
        switch (requestId) {
            case 1:
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
