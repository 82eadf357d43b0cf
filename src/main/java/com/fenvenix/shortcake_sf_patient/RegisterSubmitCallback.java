/*
 * Receives the reply to the form POST sent by RegisterClickListener. When the request starts it
 * shows the progress dialog and resets the code button. On a reply it reads resultType to show the
 * outcome in a toast, and after a success it logs in with the phone and the confirmed password.
 */
package com.fenvenix.shortcake_sf_patient;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.service.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSubmitCallback extends RequestCallBack<String> {
    final RegisterClickListener clickHandler;

    RegisterSubmitCallback(RegisterClickListener handler) {
        clickHandler = handler;
    }

    @Override
    public void onStart() {
        clickHandler.activity.progressDialog.show();
        clickHandler.activity.resetValidationButton();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        clickHandler.activity.progressDialog.dismiss();
        Toast.makeText(clickHandler.activity.getApplicationContext(), "请求失败,请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> json) {
        try {
            JSONObject ret = new JSONObject(json.result);
            // A resultType of 0 shows actionLabel with the failure word, 1 shows success and logs
            // in, 2 shows the server's message, and any other value shows nothing.
            switch (ret.getString("resultType").toString()) {
                case "0":
                    Toast.makeText(clickHandler.activity.getApplicationContext(),
                            clickHandler.activity.actionLabel + "失败", Toast.LENGTH_LONG).show();
                    break;
                case "1":
                    Toast.makeText(clickHandler.activity.getApplicationContext(),
                            clickHandler.activity.actionLabel + "成功", Toast.LENGTH_SHORT).show();
                    // Login reuses the phone field and the confirm field, the same values that
                    // were sent as phoneNum and password.
                    new LoginService(clickHandler.activity).login(clickHandler.activity.phoneEdit.getText().toString(),
                            clickHandler.activity.confirmPasswordEdit.getText().toString(),
                            clickHandler.activity);
                    break;
                case "2":
                    Toast.makeText(clickHandler.activity.getApplicationContext(),
                            ret.getString("message"), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks resultType, is reported as a failure of the
            // action.
            Toast.makeText(clickHandler.activity.getApplicationContext(),
                    clickHandler.activity.actionLabel + "失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // This runs after every reply, parsed or not, so the dialog shown in onStart is always
        // closed.
        clickHandler.activity.progressDialog.dismiss();
    }
}
