/*
 * Sends the patient's account and family-relation requests, and reads or updates the locally
 * stored user row. Requests go out either through one shared xUtils HttpUtils, with a callback
 * class per operation, or through HttpTask with a caller-supplied or logout HttpHandler; the
 * callback classes read this object's activity, view and logTag. Which constructor is used decides
 * what works: only the Activity constructor creates the logout handler, and only the Context plus
 * ActionCallback constructor sets the view that the relation, card and termination callbacks use.
 * userId is captured from SysApplication when the service is built.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.model.request.UserInfoUpdateRequest;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract.ResultView;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpTask;
import com.fenvenix.shortcake_sf_patient.util.httpClient.RequestParams2;
import com.fenvenix.shortcake_sf_patient.util.httpClient.ResponseType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;

public class UserInfoService {

  String logTag = "UserInfoService";

  Activity activity;

  /**
   * Set only by the two-argument constructor; callbacks call its onSuccess at request start and
   * onFailure at the end, and cast it to narrower view interfaces per operation.
   */
  ActionCallback view;

  /**
   * Read once when this service is constructed. addRelation, bindCard, logout and the profile and
   * photo requests build on it, while methods taking a userId parameter shadow it.
   */
  String userId = SysApplication.getInstance().getUsername();

  /**
   * Kept only so cancelAddRequest can stop an in-flight add; each addRelation send overwrites it.
   */
  private HttpHandler<String> addRelationRequest;

  private HttpHandler<String> relationListRequest;

  private HttpUtils httpUtils;

  /**
   * Created only by the Activity constructor, and used by logout with request id 1.
   */
  private com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler clientHandler;

  /**
   * Leaves activity, view and clientHandler unset, so only methods that need none of them work.
   */
  public UserInfoService() {
    httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
  }

  public UserInfoService(Activity activity) {
    this.activity = activity;
    this.httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
    this.clientHandler = new LogoutHandler(this, activity);
  }

  public UserInfoService(Context context, ActionCallback callback) {
    // The cast throws ClassCastException unless context is an Activity.
    activity = (Activity) context;
    this.view = callback;
    httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
    // Cache expiry 0 applies only to services built this way, so the relation and card replies are
    // not served from HttpUtils' cache.
    httpUtils.configCurrentHttpCacheExpiry(0L);
  }

  /**
   * 解约
   *
   * @param targetUserId 解约用户
   */
  public void terminateSign(String userId, String targetUserId) {
    // The userId parameter shadows the field. For userId "u1" and target "u2", the path is
    // /signFamily/termination/u1/u2.do under ApiUrls.WEB.
    String url =
        ApiUrls.WEB + "/signFamily/termination/" + userId + "/" + targetUserId
        + ".do";
    httpUtils.send(HttpRequest.HttpMethod.POST, url,
                   new SignTerminationCallback(UserInfoService.this, targetUserId));
  }

  /**
   * 取得亲情号码家庭成员列表
   */
  public void loadRelations(String userId) {
    String url = ApiUrls.WEB + "/relation/" + userId + ".do";
    // The handle is stored so cancelRelationRequest can stop it; each call replaces the previous
    // one.
    relationListRequest = httpUtils.send(HttpRequest.HttpMethod.GET, url,
        new RelationListCallback(UserInfoService.this));
  }

  /**
   * 将该条信息删除
   *
   * @param id 被删除的家庭成员id
   */
  public void deleteRelation(String id, final int position) {
    String url = ApiUrls.WEB + "/relation/delete/" + id + ".do";
    httpUtils.send(HttpRequest.HttpMethod.DELETE, url,
        new DeleteRelationCallback(UserInfoService.this, position));
  }

  /**
   * 取消家庭成员加入请求
   */
  public void cancelAddRequest() {
    // Cancels only while the request is still pending or running; a null handle, or one that has
    // already failed, succeeded or been cancelled, is left alone.
    if (addRelationRequest != null && addRelationRequest.getState() != HttpHandler.State.FAILURE &&
        addRelationRequest.getState() != HttpHandler.State.SUCCESS &&
        addRelationRequest.getState() != HttpHandler.State.CANCELLED) {
      addRelationRequest.cancel();
    }
  }

  /**
   * 取消亲情关系列表请求
   */
  public void cancelRelationRequest() {
    if (relationListRequest != null && relationListRequest.getState() != HttpHandler.State.FAILURE &&
        relationListRequest.getState() != HttpHandler.State.SUCCESS &&
        relationListRequest.getState() != HttpHandler.State.CANCELLED) {
      relationListRequest.cancel();
    }
  }

  /**
   * 亲情关系绑定输入验证
   */
  public boolean validateRelationInput(String userZoneCode, String userName, String userIdentityNo,
      String healthCardNo, String cardPassword) {
    // Zone 194 needs a card number and password; zone 195 needs a name, identity number and card
    // number; any other code passes. A null zone code throws NullPointerException in the string
    // switch. The first missing field is toasted and false is returned.
    switch (userZoneCode) {
      case "194":
        if (StringUtil.isBlank(healthCardNo)) {
          Toast.makeText(activity, "请输入关联健康卡号", Toast.LENGTH_SHORT).show();
          return false;
        }
        if (StringUtil.isBlank(cardPassword)) {
          Toast.makeText(activity, "请输入健康卡密码", Toast.LENGTH_SHORT).show();
          return false;
        }
        break;
      case "195":
        if (StringUtil.isBlank(userName)) {
          Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
          return false;
        }
        if (StringUtil.isBlank(userIdentityNo)) {
          Toast.makeText(activity, "请输入身份证号", Toast.LENGTH_SHORT).show();
          return false;
        }
        if (StringUtil.isBlank(healthCardNo)) {
          Toast.makeText(activity, "请输入关联健康卡号", Toast.LENGTH_SHORT).show();
          return false;
        }
        break;
    }
    return true;
  }

  /**
   * 绑定亲情号码
   */
  public void addRelation(String userZoneCode, String userName, String userIdentityNo,
      String healthCardNo, String cardPassword) {
    if (validateRelationInput(userZoneCode, userName, userIdentityNo, healthCardNo, cardPassword)) {
      // 当前登录账号的地区编码
      String userCode = (String) PrefsUtil.get(activity, "MY_ZONE_CODE", "");
      if (StringUtil.isBlank(userCode)) {
        Toast.makeText(activity, "获取地区编码失败", Toast.LENGTH_SHORT).show();

      } else {
        Map<String, String> params = new HashMap<String, String>();
        params.put("zoneCode", userCode);
        params.put("name", userName);
        params.put("identityNo", userIdentityNo);
        params.put("cardNo", healthCardNo);
        params.put("password", cardPassword);
        // The fields travel as one JSON string in the content body parameter, such as
        // {"zoneCode":"...","name":"...",...}; HashMap gives no key order.
        String paramsJson = new Gson().toJson(params);
        Log.d(logTag, "添加亲情号码");
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("content", paramsJson);
        String url = ApiUrls.WEB + "/relation/addTo/" + userId + ".do";
        // Stored so cancelAddRequest can stop it.
        addRelationRequest =
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new AddRelationCallback(UserInfoService.this));
      }
    }
  }

  /**
   * 绑定健康卡号
   */
  public void bindCard(Map<String, Object> params) {
    Gson gson = new Gson();
    String paramsJson = gson.toJson(params);
    Log.d(logTag, "绑定卡号:" + paramsJson);
    RequestParams requestParams = new RequestParams("utf-8");
    requestParams.addBodyParameter("content", paramsJson);
    // The longer timeout is set on the shared HttpUtils and stays in effect for later requests
    // from this service.
    httpUtils.configTimeout(AppConstants.TIMEOUT_MS_LONG);
    httpUtils.send(HttpRequest.HttpMethod.POST,
        ApiUrls.WEB + "/binding/bindingCard/" + userId + ".do", requestParams,
        new BindCardCallback(UserInfoService.this));
  }

  /**
   * 用户退出：退出登录
   */
  public void logout() {
    RequestParams2 params = new RequestParams2(ResponseType.BYTES);
    // 设置参数
    NameValuePair[] nameValuePairs = {new NameValuePair("userId", userId)};
    params.setCharset("utf-8");
    params.setParams(nameValuePairs);
    params.setUrl(ApiUrls.WEB + "/user/logout.do");
    // Request id 1 is what makes LogoutHandler run the DemoHXSDKHelper logout after the server
    // call succeeds. clientHandler is null unless the Activity constructor was used.
    clientHandler.setRequestId(1);
    new HttpTask(clientHandler).execute(params, "", "", false);
  }

  /**
   * 取得用户信息
   */
  public void loadUserInfo(final ResultCallback callback, Context context) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("platform", "ANDROID");
    Gson gson = new Gson();
    String paramsJson = gson.toJson(params);
    Log.d(logTag, "取得用户基本信息:" + paramsJson);
    RequestParams requestParams = new RequestParams();
    // The JSON {"platform":"ANDROID"} goes in the content query parameter of the GET.
    requestParams.addQueryStringParameter("content", paramsJson);
    httpUtils.send(HttpRequest.HttpMethod.GET,
        ApiUrls.WEB + "/user/" + userId + ".do", requestParams,
        new UserInfoCallback(this, context, callback));
  }

  /**
   * 从本地数据库取得用户信息
   *
   * @param userId 当前登录成功的用户ID
   */
  public UserInfo getUserInfo(String userId) {
    // Returns null when the lookup throws DbException; the exception is only printed.
    UserInfo userInfo = null;
    DbUtils dbUtils = DbHelper.getDbUtils(getActivity());
    try {
      userInfo = dbUtils.findById(UserInfo.class, userId);
    } catch (DbException e) {
      e.printStackTrace();
    }
    return userInfo;
  }

  /**
   * 更新用户信息中的单一字段
   *
   * @param currFieldName 表字段名
   * @param value 属性值
   * @param fieldType 字段类型(String/int/double)
   * @param tableName 表名
   */
  public void updateUserField(String currFieldName, String value, String fieldType,
      String tableName) {
    String updateSql = "";
    // String, int and double all yield the same bound statement; for example, field PHONE in table
    // USER_INFO gives update USER_INFO set PHONE=? where USER_ID=?. The value is bound as text,
    // and USER_ID is the service's userId field, not a parameter.
    if ("String".equals(fieldType)) {
      updateSql = "update " + tableName + " set " + currFieldName + "=? where USER_ID=?";
    }
    if ("int".equals(fieldType) || "double".equals(fieldType)) {
      updateSql = "update " + tableName + " set " + currFieldName + "=? where USER_ID=?";
    }

    DbUtils dbUtils = DbHelper.getDbUtils(getActivity());
    try {
      SqlInfo sqlInfo = new SqlInfo(updateSql);
      sqlInfo.addBindArg(value);
      sqlInfo.addBindArg(userId);
      dbUtils.execNonQuery(sqlInfo);
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  /**
   * 更新指定的单条数据
   */
  public void updateUserInfo(Map<String, String> userInfoMap,
      com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler handler) {
    // 构建提交数据
    UserInfoUpdateRequest userInfo = new UserInfoUpdateRequest();
    // terminal is set after the map is applied, so it ends up as patient whatever the map held.
    JsonUtil.fillFromMap(userInfo, userInfoMap);
    // 终端类型
    userInfo.setTerminal("patient");

    String url = ApiUrls.WEB + "/user/" + userId + ".do";
    RequestParams2 params = new RequestParams2(ResponseType.BYTES);
    params.setMethod("POST");
    // 设置参数
    NameValuePair[] nameValuePairs =
        {new NameValuePair("content", JsonUtil.toJson(userInfo))};
    params.setCharset("utf-8");
    params.setParams(nameValuePairs);
    params.setUrl(url);
    // No request id is set here, so handler keeps whatever id it already had, unlike
    // changePassword and uploadPhoto, which set 1.
    new HttpTask(handler).execute(params, "", "", false);
  }

  /**
   * 上传用户信息
   *
   * @param userInfoBean 用户信息
   * @param userInfoMap 用户信息查询条件
   */
  public void uploadUserInfo(UserInfoUpdateRequest userInfoBean, Map<String, String> userInfoMap,
      ResultView resultView) {
    Gson gson = new Gson();
    // terminal is set on the caller's bean itself. The JSON is sent as the content query parameter
    // of a POST, and userInfoMap is only handed to UpdateUserInfoCallback.
    userInfoBean.setTerminal("patient");
    String paramsJson = gson.toJson(userInfoBean);

    Log.d(logTag, "上传成功:" + paramsJson);
    RequestParams requestParams = new RequestParams();
    requestParams.addQueryStringParameter("content", paramsJson);
    String url = ApiUrls.WEB + "/user/" + userId + ".do";
    httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
        new UpdateUserInfoCallback(this, resultView, userInfoMap));
  }

  /**
   * 修改新密码
   */
  public void changePassword(String userId, String phoneNum, String password,
      com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler handler) {
    // The userId parameter, not the field, selects the account.
    String url = ApiUrls.WEB + "/user/" + userId + "/password.do";

    // 参数添加
    Map<String, String> map = new HashMap<String, String>();
    map.put("terminal", "patient");
    map.put("phoneNum", phoneNum);
    map.put("password", password);

    // 将map转为json格式
    Gson gson = new Gson();
    String paramsJson = gson.toJson(map);
    Log.d(logTag, "密码修改");
    RequestParams2 params = new RequestParams2(ResponseType.BYTES);
    params.setMethod("POST");
    NameValuePair[] nameValuePairs =
        {new NameValuePair("content", paramsJson)};
    params.setCharset("utf-8");
    params.setParams(nameValuePairs);
    params.setUrl(url);
    handler.setRequestId(1);
    new HttpTask(handler).execute(params, "", "", false);
  }

  public void uploadPhoto(String filePath,
      com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler handler) {
    RequestParams2 params = new RequestParams2(ResponseType.BYTES);
    params.setMethod("POST");
    params.setCharset("utf-8");
    params.setParams(new NameValuePair[] {new NameValuePair("terminal", "patient")});
    params.setUrl(ApiUrls.WEB + "/user/photo/" + userId + ".do");
    handler.setRequestId(1);
    // Only this call passes a part name and file path to HttpTask, "photo" and filePath, where the
    // other HttpTask calls pass empty strings.
    new HttpTask(handler).execute(params, "photo", filePath, false);
  }

  /**
   * @return the activity
   */
  public Activity getActivity() {
    return activity;
  }

  /**
   * @param activity the activity to set
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * 绑定手机号码
   *
   * @param phoneNum 手机号码
   * @param imei 手机IMEI号
   * @param verificationCode 验证码
   * @param resultView 完成返回视图
   */
  public void resetLoginName(String phoneNum, String imei, String verificationCode,
      ResultView resultView) {
    // 参数
    Map<String, String> params = new HashMap<String, String>();
    params.put("IMEI", imei);
    params.put("verificationCode", verificationCode);
    params.put("phoneNum", phoneNum);
    Gson gson = new Gson();
    String paramsJson = gson.toJson(params);
    RequestParams requestParams = new RequestParams();
    // 参数json格式添加
    requestParams.addQueryStringParameter("content", paramsJson);

    // phoneNum is also given to BindMobileCallback, along with resultView.
    httpUtils.send(HttpRequest.HttpMethod.POST,
        ApiUrls.WEB + "/user/resetLoginName/" + userId + ".do", requestParams,
        new BindMobileCallback(UserInfoService.this, resultView, phoneNum));
  }

  /**
   * @param userInfo 用户信息
   */
  public void clearUserSession(UserInfo userInfo) {
    // A null userInfo leaves the stored full name unchanged; otherwise its user name becomes
    // SysApplication's full name.
    if (userInfo != null) {
      SysApplication.getInstance().setFullName(userInfo.getUserName());
    }
  }
}
