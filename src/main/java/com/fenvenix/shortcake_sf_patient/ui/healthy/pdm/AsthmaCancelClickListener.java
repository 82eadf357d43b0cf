/*
 * Button listener for the asthma control test dialog. Its click body is empty, so pressing the
 * button changes nothing on the fragment it holds.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.DialogInterface;

/**
 * 取消提示框
 */
class AsthmaCancelClickListener implements DialogInterface.OnClickListener {
    final HealthyAsthmaControlFragment fragment;

    AsthmaCancelClickListener(HealthyAsthmaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
