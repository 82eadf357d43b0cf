/*
 * Captures the generic type List<FollowupRecordBean> at runtime, so Gson can turn the
 * followupRecordList array into typed records.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.FollowupRecordBean;

import java.util.List;

class FollowupRecordListType extends TypeToken<List<FollowupRecordBean>> {
    final FollowupHttpHandler handler;

    FollowupRecordListType(FollowupHttpHandler handler) {
        this.handler = handler;
    }
}
