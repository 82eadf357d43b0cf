/*
 * Handles taps on LoginActivity's login, forgotten-password and register controls. Login checks
 * the network, hides the keyboard, copies the trimmed username and password into the activity's
 * fields and starts LoginService with the activity as its callback. The other two controls open
 * RegisterActivity with a jumpType extra that names the flow to run.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.hx.utils.ActivityUtils;
import com.fenvenix.shortcake_sf_patient.service.LoginService;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_button:
                // With no network a toast is shown and nothing else runs, so the keyboard stays
                // open and the fields are not read.
                if (!ActivityUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
                // Trimming makes input of only spaces count as blank below, so a password of three
                // spaces, for example, becomes empty and is refused.
                activity.username = activity.usernameEdit.getText().toString().trim();
                activity.pendingPassword = activity.passwordEdit.getText().toString().trim();

                if (StringUtil.isBlank(activity.username) || StringUtil.isBlank(activity.pendingPassword)) {
                    Toast.makeText(activity, "请输入用户名和密码", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The progress dialog appears only after both fields pass the check, so blank
                // input never leaves it showing.
                activity.progressDialog.show();
                new LoginService(activity).login(activity.username, activity.pendingPassword, activity);
                break;
            case R.id.forget_password:
                Intent intent = new Intent();
                intent.setClass(activity, RegisterActivity.class);
                intent.putExtra("jumpType", "forgetPassword");
                activity.startActivity(intent);
                break;
            case R.id.bt_register_button:
                Intent intent2 = new Intent();
                intent2.setClass(activity, RegisterActivity.class);
                intent2.putExtra("jumpType", "registerPhone");
                activity.startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
