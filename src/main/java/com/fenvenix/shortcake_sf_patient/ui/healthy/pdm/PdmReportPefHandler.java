/*
 * Handles replies for HealthyPdmReportPefFragment. The progress dialog, if present, is closed on
 * success and on failure alike. A success with tag 1 ends there. Unknown success tags show a
 * network-check message and failures show the error text, each as a long toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class PdmReportPefHandler extends HttpHandler {
    final HealthyPdmReportPefFragment fragment;

    PdmReportPefHandler(HealthyPdmReportPefFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String response, int tag) {
        // 关闭 progress dialog
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();

        switch (tag) {
        case 1:
            break;
        default:
            // Every success tag except 1 is reported to the user as a network problem.
            if (fragment.progressDialog != null)
                fragment.progressDialog.dismiss();
            Toast.makeText(fragment.context, "请检查网络连接", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onFailure(String errMsg, int tag) {
        super.onFailure(errMsg, tag);

        // 关闭 progress dialog
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();

        Toast.makeText(fragment.context, errMsg, Toast.LENGTH_LONG).show();
    }
}
