/*
 * Decides what tapping a service type does. A type that is already signed, or not open for
 * signing, shows a toast and stops. Otherwise code "4" opens the community list and any other code
 * does nothing.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedSubjectBean;

class SignedTypesItemClickListener implements AdapterView.OnItemClickListener {
    final SignedTypesActivity activity;

    SignedTypesItemClickListener(SignedTypesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SignedSubjectBean signedSubjectBean = activity.subjects.get(position);
        // This is a substring test on the signed-code string, so with signedCodes "4,5" the
        // subject "4" counts as signed.
        if (activity.signedCodes.contains(signedSubjectBean.getSubjectCode())) {
            Toast.makeText(activity,
                    "该服务只能签约一次，请先解除签约该服务后再重新签约",
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (!signedSubjectBean.getSubjectStatus().equals("1")) {
            Toast.makeText(activity, "暂不支持此类型的签约", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only "4" has a destination, and any other open, unsigned code falls through without
        // feedback.
        switch (signedSubjectBean.getSubjectCode()) {
            case "4":
                Intent intent = new Intent();
                intent.setClass(activity, SignedCommunitysActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
