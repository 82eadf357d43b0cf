/*
 * Captures the generic type List<FollowupRecordBean> at runtime so Gson can deserialise a typed
 * record list for the manage screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.FollowupRecordBean;

import java.util.List;

class ManageRecordListType extends TypeToken<List<FollowupRecordBean>> {
    final UIHealthyManageActivity activity;

    ManageRecordListType(UIHealthyManageActivity activity) {
        this.activity = activity;
    }
}
