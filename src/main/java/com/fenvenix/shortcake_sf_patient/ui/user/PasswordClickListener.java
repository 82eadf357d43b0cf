/*
 * Handles clicks on the password screen by view id, working through the activity's package-visible
 * fields. Back toggles the soft keyboard and finishes the activity, and the two clear icons empty
 * their fields. Save checks for empty fields, then length, then equality, and stops with a toast
 * at the first failure. If regPhone is set, it then POSTs an activation request whose reply goes
 * to PasswordRequestCallback; otherwise it asks userService to change the password, with the
 * outcome arriving on httpHandler.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

class PasswordClickListener implements View.OnClickListener {

    final UserInfoPasswordActivity activity;

    PasswordClickListener(UserInfoPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back://返回按钮
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state with the HIDE_NOT_ALWAYS flag
                // before the screen closes.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                activity.finish();
                break;
            case R.id.user_img_pwd://点击清空密码
                activity.pwdEdit.setText("");
                break;
            case R.id.user_img_surePwd://点击清空确认密码
                activity.surePwdEdit.setText("");
                break;
            case R.id.bt_save_pwd://保存密码
                if (activity.pwdEdit.getText().toString().isEmpty()
                        || activity.surePwdEdit.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the confirmation is measured, but the equality check below gives pwdEdit
                // the same 6 to 10 character range, so "abc123" passes while "abc12" and
                // "abcdef12345" both stop here with the same toast.
                if (activity.surePwdEdit.getText().length() < 6 || activity.surePwdEdit.getText().length() > 10) {
                    Toast.makeText(activity, "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.pwdEdit.getText().toString().equals(activity.surePwdEdit.getText().toString()) == false) {
                    Toast.makeText(activity, "\u5bc6\u7801\u548c\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-blank regPhone takes the activation path and returns, so changePassword is
                // never called for it.
                if (!StringUtil.isBlank(activity.regPhone)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("terminal", "patient");
                    map.put("phoneNum", activity.regPhone);
                    map.put("password", activity.surePwdEdit.getText().toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(map);
                    RequestParams params = new RequestParams();
                    // The whole map travels as one JSON string in the "content" query parameter,
                    // even though the request is a POST.
                    params.addQueryStringParameter("content", json);

                    HttpUtils httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_LONG);
                    httpUtils.send(HttpRequest.HttpMethod.POST,
                            ApiUrls.ZOE_SC_WEB + "/user/activiteByPhoneNum.do", params,
                            new PasswordRequestCallback(this));
                    return;
                }
                // The current user name, the phone text shown on screen and the new password go to
                // the service.
                activity.userService.changePassword(SysApplication.getInstance().getUsername(), activity.phoneView.getText().toString(), activity.surePwdEdit
                        .getText().toString(), activity.httpHandler);
            default:
                break;
        }

    }
}
