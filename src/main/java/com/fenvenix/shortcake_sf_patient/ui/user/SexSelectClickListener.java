/*
 * Handles a choice in UserInfoActivity's sex dialog, where item index which maps to the stored sex
 * code which + 1. If the code differs from the stored one, or no sex is stored, it is uploaded
 * through userService behind the shared progress dialog. Picking the current value only dismisses
 * activity.dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.DialogInterface;

import com.fenvenix.shortcake_sf_patient.model.request.UserInfoUpdateRequest;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

class SexSelectClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    SexSelectClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, with stored sex "2", which = 1 gives 2, so nothing is sent, while which = 0
        // gives 1 and triggers an upload. A non-numeric stored sex makes Integer.valueOf throw.
        if (StringUtil.isEmpty(activity.userInfo.getSex()) || which + 1 != Integer.valueOf(activity.userInfo.getSex())) {
            if (activity.progressDialog == null) {
                activity.progressDialog = CustomProgressDialog.createDialog(activity);
                activity.progressDialog.setCancelable(false);
            }
            activity.progressDialog.setMessage("请稍后...");
            UserInfoUpdateRequest request = new UserInfoUpdateRequest();
            request.setSex(String.valueOf(which + 1));
            Map<String, String> params = new HashMap<String, String>();
            params.put("setSex", request.getSex());
            activity.userService.uploadUserInfo(request, params, activity);
        } else {
            activity.dialog.dismiss();
        }
    }
}
