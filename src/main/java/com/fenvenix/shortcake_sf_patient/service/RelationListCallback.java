/*
 * Handles the reply to the relation-list GET sent by UserInfoService.loadRelations, whose handle
 * the service keeps so that cancelRelationRequest can stop it. The view's onSuccess hook runs at
 * request start and onFailure at the end. On resultType 1, the relationList array inside result is
 * turned into FamilyRelationBean objects and passed to the view, cast as RelationView.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RelationView;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.FamilyRelationBean;

import java.util.ArrayList;
import java.util.List;

class RelationListCallback extends RequestCallBack<String> {

  final UserInfoService service;

  RelationListCallback(UserInfoService userInfoService) {
    this.service = userInfoService;
  }

  @Override
  public void onStart() {
    service.view.onSuccess();
  }

  @Override
  public void onFailure(HttpException e, String s) {
    service.view.onFailure();
    Toast.makeText(service.activity, "获取亲情号码失败, 请检查网络连接",
        Toast.LENGTH_SHORT).show();
    Log.e(service.logTag, "获取亲情号码失败:" + s);
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    service.view.onFailure();
    JsonObject jo =
        new JsonParser().parse(
            responseInfo.result).getAsJsonObject();
    switch (jo.get("resultType").getAsInt()) {
      case 0:
        Toast.makeText(service.activity, "获取亲情号码失败",
            Toast.LENGTH_SHORT).show();
        break;
      // 成功
      case 1:
        Gson gson = new Gson();
        List<FamilyRelationBean> relations =
            new ArrayList<FamilyRelationBean>();
        // These checks test for missing keys, not for JSON null. showRelations is called only when
        // both keys exist, so a reply without relationList leaves the view unchanged. For example,
        // {"resultType":1,"result":{"relationList":[{...},{...}]}} yields a two-element list.
        if (jo.get("result") != null
            && jo.get("result").getAsJsonObject()
            .get("relationList") != null) {
          // Gson needs RelationListTypeToken's type to build a List of FamilyRelationBean instead
          // of untyped maps.
          relations =
              gson.fromJson(
                  jo.get("result").getAsJsonObject()
                      .get("relationList"),
                  new RelationListTypeToken(this).getType());
          ((RelationView) service.view).showRelations(relations);
        }
        break;
      // 弹出提示
      case 2:
        if (!StringUtil.isBlank(jo.get("message")
            .getAsString())) {
          Toast.makeText(service.activity, jo.get("message")
              .getAsString(), Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
