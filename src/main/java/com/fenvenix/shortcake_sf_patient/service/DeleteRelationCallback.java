/*
 * Handles the reply to the DELETE request sent by UserInfoService.deleteRelation and, on success,
 * removes the deleted member's row from the view by the list position captured at construction.
 * Like the other relation callbacks, it calls the view's onSuccess at start and onFailure at the
 * end, then branches on the JSON resultType.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RelationView;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class DeleteRelationCallback extends RequestCallBack<String> {

  final UserInfoService service;

  /**
   * Index of the row in the view's list, passed straight to RelationView.removeRelationAt on code
   * 1, so the list must not shift while the request runs.
   */
  private final int position;

  DeleteRelationCallback(UserInfoService userInfoService, int position) {
    this.service = userInfoService;
    this.position = position;
  }

  @Override
  public void onStart() {
    service.view.onSuccess();
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    service.view.onFailure();
    Toast.makeText(service.activity, "删除亲情号码失败, 请检查网络连接",
        Toast.LENGTH_SHORT).show();
    Log.e(service.logTag, "删除亲情号码失败:" + msg);
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    service.view.onFailure();
    JsonObject jo =
        new JsonParser().parse(
            responseInfo.result).getAsJsonObject();
    switch (jo.get("resultType").getAsInt()) {
      case 0:
        Toast.makeText(service.activity, "删除亲情号码失败",
            Toast.LENGTH_SHORT).show();
        break;
      // 成功
      case 1:
        ((RelationView) service.view).removeRelationAt(position);
        break;
      // 弹出提示
      case 2:
        // Code 2 reads message as a string with no JSON-null check and toasts it only when
        // non-blank.
        if (!StringUtil.isBlank(jo.get("message")
            .getAsString())) {
          Toast.makeText(service.activity, jo.get("message")
              .getAsString(), Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
