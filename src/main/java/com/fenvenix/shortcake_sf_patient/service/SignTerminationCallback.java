/*
 * Handles the reply to the sign-termination POST sent by UserInfoService.terminateSign. The view's
 * onSuccess hook runs at request start and onFailure once it ends. On resultType 1, it removes the
 * terminated user from SignedDataRepository's record, updates a token type through StringUtil, and
 * then tells the view, cast to MemberView, that the save succeeded.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedDataRepository;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract.MemberView;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class SignTerminationCallback extends RequestCallBack<String> {

  final UserInfoService service;
    /**
     * The user whose signing is ended; it is the key removed from the local record on success.
     */
    private final String targetId;

    SignTerminationCallback(UserInfoService userInfoService, String targetUserId) {
    this.service = userInfoService;
        this.targetId = targetUserId;
    }

    @Override
    public void onStart() {
    service.view.onSuccess();
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        service.view.onFailure();
        // A null reply or a blank body gets the generic request-failed toast without parsing.
        if (responseInfo != null && !StringUtil.isBlank(responseInfo.result)) {
            JsonObject jo = new JsonParser().parse(responseInfo.result).getAsJsonObject();
            if (jo == null) {
                Toast.makeText(service.activity, "网络请求失败", Toast.LENGTH_SHORT).show();
            } else {
              Log.d(service.logTag, responseInfo.result);
                switch (jo.get("resultType").getAsInt()) {
                    case 0:
                        Toast.makeText(service.activity, "网络请求异常", Toast.LENGTH_SHORT) .show();
                        break;
                    case 1: // 成功
                        Toast.makeText(service.activity, "操作成功", Toast.LENGTH_SHORT).show();
                      // The local record is cleared and the token type updated before
                      // onSaveSucceeded, so both are done by the time the view reacts.
                      new SignedDataRepository(service.activity).removeSubjectFromRecord(targetId,
                          service.activity);
                      StringUtil.updateTokenType("4", false);
                      ((MemberView)service.view).onSaveSucceeded();
                        break;
                    case 2: // 弹出提示
                        // Code 2 toasts the message as sent; codes other than 0, 1 and 2 show
                        // nothing.
                        Toast.makeText(service.activity, jo.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        } else {
            Toast.makeText(service.activity, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        service.view.onFailure();
      Log.d(service.logTag, s);
        Toast.makeText(service.activity, "请求失败,请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}
