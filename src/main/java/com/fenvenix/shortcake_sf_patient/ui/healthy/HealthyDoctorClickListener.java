/*
 * Opens a ChatActivity for one of three doctor entries on the healthy fragment. The clicked view's
 * id picks the entry. That entry's text view tag supplies the friendId extra. The chat is started
 * from the host activity with request code 100, so its result returns to that activity rather than
 * to the fragment.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Intent;
import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity;

class HealthyDoctorClickListener implements View.OnClickListener {
    final HealthyFragment fragment;

    HealthyDoctorClickListener(HealthyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.h_doctor1:
                intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
                // The tag must be a String or null, or the cast throws ClassCastException.
                intent.putExtra("friendId", (String) this.fragment.doctor1Text.getTag());
                this.fragment.getActivity().startActivityForResult(intent, 100);
                return;
            case R.id.h_doctor2:
                intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
                intent.putExtra("friendId", (String) this.fragment.doctor2Text.getTag());
                this.fragment.getActivity().startActivityForResult(intent, 100);
                return;
            case R.id.h_doctor3:
                intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
                intent.putExtra("friendId", (String) this.fragment.doctor3Text.getTag());
                // Only the third doctor also passes its displayed text as the friendName extra.
                intent.putExtra("friendName", this.fragment.doctor3Text.getText());
                this.fragment.getActivity().startActivityForResult(intent, 100);
                return;
            // Clicks on any other view id are ignored.
            default:
                return;
        }
    }
}
