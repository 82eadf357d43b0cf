/*
 * On each result, whatever its text, it refreshes the fragment's user views and unread icon. It
 * marks the info as downloaded both on the fragment and in the isDownLoadUserInfo preference, and
 * sets the fragment's isLoggedIn to false.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

class UserInfoUpdateCallback implements ResultCallback {

    final UserFragment fragment;

    UserInfoUpdateCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        fragment.updateUserViews();
        fragment.updateUnreadIcon();
        fragment.hasDownloadedUserInfo = true;
        fragment.isLoggedIn = false;
        PrefsUtil.put(fragment.context, "isDownLoadUserInfo", Boolean.valueOf(true));
    }
}
