/*
 * Handles the reply to the card-binding POST sent by UserInfoService.bindCard. Every view call
 * casts the service's view to MessageView, so the service must be built with a view implementing
 * it. The view's onSuccess is called at request start and onFailure when it ends; on reply code 1
 * the server's result object is handed to showText as raw JSON text.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract.MessageView;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class BindCardCallback extends RequestCallBack<String> {

  final UserInfoService service;

  BindCardCallback(UserInfoService userInfoService) {
    this.service = userInfoService;
  }

  @Override
  public void onStart() {
    ((MessageView)service.view).onSuccess();
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    ((MessageView)service.view).onFailure();
    Toast.makeText(service.activity, "绑定卡号失败, 请检查网络连接",
        Toast.LENGTH_SHORT).show();
    Log.e(service.logTag, "绑定卡号失败:" + msg);
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    // Parsing and the whole dispatch sit in one try block, so a malformed body or a missing field
    // is only printed as a stack trace.
    try {
      ((MessageView)service.view).onFailure();
      JsonObject jo =
          new JsonParser().parse(
              responseInfo.result).getAsJsonObject();
      if (jo.get("resultType").isJsonNull()) {
        Toast.makeText(service.activity, "绑定卡号失败", Toast.LENGTH_SHORT).show();
      } else
        switch (jo.get("resultType").getAsInt()) {
          case 0:
            Toast.makeText(service.activity, "绑定卡号失败", Toast.LENGTH_SHORT)
                .show();
            break;
          // 成功
          case 1:
            // Code 1 passes result through JsonElement.toString, e.g. a result of {"cardNo":"123"}
            // reaches showText as that same JSON text; a JSON-null result sends an empty string.
            String paramsJson = "";
            if (!jo.get("result").isJsonNull()) {
              paramsJson = jo.get("result").toString();
            }
            ((MessageView)service.view).showText(paramsJson);
            break;
          // 弹出提示
          case 2:
            if (!jo.get("message").isJsonNull()
                && !StringUtil.isBlank(jo.get("message")
                .getAsString())) {
              Toast.makeText(service.activity, jo.get("message")
                  .getAsString(), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
