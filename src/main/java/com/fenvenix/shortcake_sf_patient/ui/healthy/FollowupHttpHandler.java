/*
 * Handles the follow-up record request's response by writing into the follow-up activity's
 * progressDialog, adapter, expandableList and context fields. On success with flag 3, it parses
 * the followupRecordList array from the JSON body with Gson and wraps each record in a
 * TimeLineBean. It then installs a new TimeLineAdapter and shows every group expanded. Any other
 * success flag only dismisses the dialog. On failure it dismisses the dialog and shows the message
 * as a toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvenix.shortcake_sf_patient.adapter.TimeLineAdapter;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.viewbean.FollowupRecordBean;
import com.fenvenix.shortcake_sf_patient.viewbean.TimeLineBean;

import java.util.ArrayList;
import java.util.List;

class FollowupHttpHandler extends HttpHandler {
    final HealthyFollowupActivity activity;

    FollowupHttpHandler(HealthyFollowupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String msg, int flag) {
        // The dialog may never have been created, so it is checked for null before dismissing,
        // here and in onFailure.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (flag) {
            case 3:
                new ArrayList();
                // Dates inside the records are read, and later written back by toJson, in
                // yyyy-MM-dd form.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(msg);
                // Throws if the response is not a JSON object; a missing list is treated as empty.
                List<FollowupRecordBean> jsonObjList = gson.fromJson(jsonObject.get("followupRecordList"), new FollowupRecordListType(this).getType());
                if (jsonObjList == null) {
                    jsonObjList = new ArrayList();
                }
                new ArrayList();
                List<TimeLineBean> timeLineBeans = new ArrayList();
                for (int i = 0; i < jsonObjList.size(); i++) {
                    TimeLineBean tlb = new TimeLineBean();
                    FollowupRecordBean frb = new FollowupRecordBean();
                    // Each node carries the whole record serialised back to JSON in content1, not
                    // its separate fields.
                    tlb.setContent1(gson.toJson(jsonObjList.get(i)));
                    // Only index 0 gets the checked node type. With three records, for example,
                    // the types are checked, unchecked, unchecked.
                    tlb.setNodeType(i == 0 ? "healthy_followup_cheked" : "healthy_followup_uncheked");
                    timeLineBeans.add(tlb);
                }
                // A fresh adapter replaces any earlier one on each successful response, so the
                // list always reflects the latest payload.
                this.activity.adapter = new TimeLineAdapter(this.activity.context, timeLineBeans);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.expandableList.setAdapter(this.activity.adapter);
                // Hiding the group indicator removes the expand arrows, which would only mislead
                // because group clicks are consumed elsewhere.
                this.activity.expandableList.setGroupIndicator(null);
                this.activity.expandableList.setSelection(0);
                // the count is taken before expanding, since expanded children add to it
                int count = this.activity.expandableList.getCount();
                for (int i2 = 0; i2 < count; i2++) {
                    this.activity.expandableList.expandGroup(i2);
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onFailure(String msg, int flag) {
        // Runs the base class's failure handling first, then dismisses the dialog and shows the
        // raw message as a long toast.
        super.onFailure(msg, flag);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        Toast.makeText(this.activity.context, msg, Toast.LENGTH_LONG).show();
    }
}
