/*
 * Sends the signing-related HTTP requests through one HttpUtils instance and routes each response
 * to a dedicated callback class. Each callback receives this repository for its logTag and
 * activity, along with the view that receives the result. URLs are built by joining
 * ApiUrls.SIGN_SC_WEB, a path, and either the current username or the given id, ending in ".do".
 * The repository also edits the locally stored friend record when a signed service is removed,
 * deleting the friend once no other subject code remains.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.common.HttpHelper;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

// 签约数据仓库
public class SignedDataRepository {
    /**
     * Log tag shared by all callbacks created here; it is the runtime simple class name.
     */
    String logTag = this.getClass().getSimpleName();
    private HttpUtils httpUtils;
    /**
     * Stays null with the no-argument constructor. Callbacks pass it to Toast.makeText, so
     * requests whose responses can toast need the Activity constructor.
     */
    Activity activity;

    // 默认构造函数
    public SignedDataRepository() {
        this.httpUtils = HttpHelper.createHttpUtils();
        // A zero default cache expiry means repeated GETs of the same URL go to the server rather
        // than reuse a cached body.
        this.httpUtils.configDefaultHttpCacheExpiry(0);
    }

    // 构造函数
    public SignedDataRepository(Activity activity) {
        this.activity = activity;
        this.httpUtils = HttpHelper.createHttpUtils();
        this.httpUtils.configDefaultHttpCacheExpiry(0);
    }

    /**
     * 加载签约服务类型列表
     */
    public void loadSubjectList(final SignedCallbacks.SignedSubjectListView callback) {
        // The current username is part of the path. For example, username u1 gives SIGN_SC_WEB +
        // "/signFamily/getSubjectList/u1.do".
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/getSubjectList/" + SysApplication.getInstance().getUsername() + ".do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new SubjectTypeCallBack(this, callback));
    }

    /**
     * 加载社区列表
     */
    public void loadOrgList(final SignedCallbacks.SignedCommunityListView callback) {
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/getOrgList.do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new OrgListCallBack(this, callback));
    }

    /**
     * 加载签约医生列表
     */
    public void loadDoctorList(final String communityCode, final SignedCallbacks.SignedDoctorListView callback) {
        // communityCode is inserted into the path as given, with no encoding, so it must be a
        // valid path segment.
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/getDoctorList/" + communityCode + ".do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new DoctorListCallBack(this, callback));
    }

    /**
     * 加载签约医生详情
     */
    public void loadDoctorInfo(String doctorId, final SignedCallbacks.DoctorProfileView callback) {
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/getDoctorInfo/" + doctorId + ".do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new DoctorInfoCallBack(this, callback));
    }

    /**
     * 保存健康档案信息
     * @param healthyArchive 档案信息
     * @param callback 返回方法
     */
    public void saveHealthArchive(String healthyArchive, final SignedCallbacks.HealthyArchiveView callback) {
        RequestParams params = new RequestParams();
        // The archive text is sent as the POST body field named content.
        params.addBodyParameter("content", healthyArchive);
        this.httpUtils.configDefaultHttpCacheExpiry(0);
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/saveHealthArchive/" + SysApplication.getInstance().getUsername() + ".do";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new SaveArchiveCallBack(this, callback));
    }

    /**
     * 加载健康档案详情
     */
    public void loadHealthArchive(String archiveId, final SignedCallbacks.HealthyArchiveView callback) {
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/getHealthArchive/" + archiveId + ".do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new HealthArchiveCallBack(this, callback));
    }

    /**
     * 签约档案
     */
    public void signArchive(String archiveId, final SignedCallbacks.HealthyArchiveView callback) {
        // The username and the archive id both appear in the path. For example, u1 and 9 give
        // "/signFamily/u1/sign/9.do".
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/" + SysApplication.getInstance().getUsername() + "/sign/" + archiveId + ".do";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, null, new SignSubmitCallback(this, callback));
    }

    /**
     * 加载家庭成员列表
     */
    public void loadFamily(final ActionCallback callback) {
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/getFamily/" + SysApplication.getInstance().getUsername() + "/" + ".do";
        // The path ends in "/" followed by ".do", for example "/signFamily/getFamily/u1/.do". This
        // uses the send overload that takes no RequestParams.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new FamilyMemberListCallBack(this, callback));
    }

    /**
     * 删除家庭成员
     */
    public void deleteRelation(String relationId, final SignedCallbacks.HealthyArchiveView callback) {
        String url = ApiUrls.SIGN_SC_WEB + "/signFamily/deleteRelation/" + relationId + "/" + SysApplication.getInstance().getUsername() + ".do";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, null, new DeleteFamilyMemberCallBack(this, callback));
    }

    /**
     * Removes subject code 4 from the friend record, deleting the friend entirely when 4 is its
     * only code. friendId is normalised to end with "_d", so "123" and "123_d" both look up
     * "123_d" for the current user.
     */
    public void removeSubjectFromRecord(String friendId, Context context) {
        //将签约服务从好友记录里面移除
        if (!friendId.endsWith("_d"))
            friendId += "_d";
        DbUtils db1 = DbHelper.getDbUtils(context);
        List<UserFriendRecord> userFriendRecords = null;
        try {
            // A DbException is only printed and leaves the list null, so the method then does
            // nothing.
            userFriendRecords = db1.findAll(Selector.from(UserFriendRecord.class).where("USER_ID", "=", SysApplication.getInstance().getUsername()).and("FRIEND_ID", "=", friendId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userFriendRecords != null && userFriendRecords.size() > 0) {
            // Only the first matching record is used when several exist.
            UserFriendRecord friendRecord = userFriendRecords.get(0);
            if (!StringUtil.isBlank(friendRecord.getSubjectCode())) {
                // The commas are removed before testing, so "4," and "4" both count as code 4
                // alone, and ",," counts as blank.
                String subjectCode = friendRecord.getSubjectCode().replace(",", "").trim();
                if (StringUtil.isBlank(subjectCode) || "4".equals(subjectCode)) {
                    List<String> friendIds = new ArrayList<>();
                    friendIds.add(friendId);
                    FriendService friendService = new FriendService(context);
                    friendService.deleteFriends(friendIds, context);
                    // Posted after deletion so that event subscribers can reload the friend list.
                    EventBus.getDefault().post(new ItemHolders.FriendListChangedEvent());
                } else {
                    String scode = friendRecord.getSubjectCode();
                    // Removes 4 from a comma list, for example "3,4,5" becomes "3,5" through "4,",
                    // and "3,4" becomes "3" through ",4".
                    if (scode.contains("4,")) {
                        scode = scode.replace("4,", "");
                    } else if (scode.contains(",4")) {
                        scode = scode.replace(",4", "");
                    } else {
                        scode = scode.replace("4", "");
                    }
                    friendRecord.setSubjectCode(scode);
                    try {
                        // Writes the shortened subject code back to the same row.
                        db1.saveOrUpdate(friendRecord);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void logout() {
        // Closes the activities above the main one through the application singleton.
        SysApplication.getInstance().finishActivitiesUntilMain();
    }
}
