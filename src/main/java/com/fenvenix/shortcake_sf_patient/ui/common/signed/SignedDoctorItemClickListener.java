/*
 * Opens the detail screen for the tapped doctor. It passes the doctor's id, name, organisation, a
 * friend id, the photo when present, and whether a family signing exists. That last flag comes
 * from a local FriendService lookup of the doctor's friend record.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedDoctorBean;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class SignedDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final SignedDoctorsActivity activity;

    SignedDoctorItemClickListener(SignedDoctorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SignedDoctorBean doctorBean = activity.doctors.get(position);
        Intent intent = new Intent();
        intent.setClass(activity, SignedDoctorDetailActivity.class);
        intent.putExtra("doctorId", doctorBean.getDoctorId());
        intent.putExtra("doctorName", doctorBean.getDoctorName());
        intent.putExtra("orgName", doctorBean.getOrgName());
        // A doctor's friend id is the doctor id with "_d" appended, so doctor "1024" becomes
        // "1024_d". The same id is sent as the friendId extra.
        UserFriendRecord friend = new FriendService(activity).findFriendById(doctorBean.getDoctorId() + "_d", activity);
        intent.putExtra("friendId", doctorBean.getDoctorId() + "_d");
        // True only when a friend record exists and its subject code text contains "4", the code
        // that SignedTypesItemClickListener routes to community signing. A missing record gives
        // false.
        intent.putExtra("isSignedFamily", friend != null && StringUtil.toStringOrEmpty(friend.getSubjectCode()).contains("4"));
        // Without a photo the extra is left out entirely rather than put as null.
        if (doctorBean.getPhoto() != null) {
            intent.putExtra("doctorPhoto", doctorBean.getPhoto());
        }
        activity.startActivity(intent);
    }
}
