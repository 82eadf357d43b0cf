/*
 * HTTP callback for RegisterActivity's phone-number check. It shows the progress dialog when the
 * request starts and dismisses it on failure or on a reply, and a reply sets phoneValid and the
 * phone-exists notice from its resultType.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckCallback extends RequestCallBack<String> {
    final RegisterActivity activity;

    PhoneCheckCallback(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
                "信息查询失败,请检查网络连接",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> json) {
        try {
            JSONObject ret = new JSONObject(json.result);
            // A resultType of 2 refuses the number, so the server's message is shown as a toast
            // and phoneValid becomes false. Any other value, such as 1, marks the number valid and
            // hides the notice.
            if ("2".equals(ret.getString("resultType").toString())) {
                Toast.makeText(activity.getApplicationContext(), ret.getString("message"), Toast.LENGTH_LONG).show();
                activity.phoneValid = false;
                activity.phoneExistText.setVisibility(View.VISIBLE);
            } else {
                activity.phoneValid = true;
                activity.phoneExistText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not parsing failed, so the dialog is closed after every reply,
        // while unparsable JSON leaves phoneValid and the notice as they were.
        activity.progressDialog.dismiss();
    }
}
