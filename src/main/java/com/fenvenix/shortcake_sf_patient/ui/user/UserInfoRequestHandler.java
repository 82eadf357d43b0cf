/*
 * Receives replies for UserInfoActivity's user-info request with id 1. On success it calls
 * activity.onFailure and then saveCroppedPhoto. Any failure shows the error in a long toast and,
 * for id 1, dismisses the progress dialog if one was created. Successes with other ids are
 * ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class UserInfoRequestHandler extends HttpHandler {

    final UserInfoActivity activity;

    UserInfoRequestHandler(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String responseContent, int requestId) {
        switch (requestId) {
            case 1:
                activity.onFailure();
                activity.saveCroppedPhoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailure(String errorMessage, int requestId) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        switch (requestId) {
            case 1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
