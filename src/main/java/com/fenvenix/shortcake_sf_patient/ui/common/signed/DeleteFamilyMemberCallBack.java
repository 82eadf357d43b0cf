/*
 * Receives the HTTP reply to a family-member delete request and reports a boolean outcome to the
 * health-archive view. The view's onSuccess runs when the request starts and its onFailure after a
 * reply body has been handled, so the two act as begin and end hooks. The reply body is parsed
 * into an ActionResult, and its resultType picks the outcome.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class DeleteFamilyMemberCallBack extends RequestCallBack<String> {
    final SignedDataRepository presenter;
    private final SignedCallbacks.HealthyArchiveView view;

    DeleteFamilyMemberCallBack(SignedDataRepository presenter, SignedCallbacks.HealthyArchiveView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        view.onSuccess();
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        Log.e(presenter.logTag, "删除关联家庭成员数据失败:" + errorMsg);
        view.onDeleteMemberResult(false);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult actionResult = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
            // Type 1 reports true and type 0 reports false. Type 2 reports false only when the
            // message is not blank, so a type 2 with a blank message, or any other number, reports
            // nothing.
            switch (actionResult.getResultType()) {
                case 0:
                    view.onDeleteMemberResult(false);
                    break;
                case 1:
                    view.onDeleteMemberResult(true);
                    break;
                case 2:
                    if (!StringUtil.isBlank(actionResult.getMessage())) {
                        view.onDeleteMemberResult(false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(presenter.logTag, "删除关联家庭成员数据失败:" + e.getMessage());
            view.onDeleteMemberResult(false);
        }
        // This runs after every handled reply body, including the exception path. An HTTP-level
        // failure in onFailure does not call it.
        view.onFailure();
    }
}
