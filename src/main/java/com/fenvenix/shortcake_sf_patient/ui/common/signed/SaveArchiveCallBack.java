/*
 * Reports the outcome of saving a health archive through the view's showSaveResult, and never
 * shows a toast itself. A transport failure reports false with a fixed network message. resultType
 * 0 reports false with the server's message, 1 reports true with an empty message, and 2 reports
 * false only when the message is non-blank. A parsing exception reports false with a fixed
 * message. onStart calls onSuccess, and every outcome ends with onFailure.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

/*保存健康档案请求回调*/
class SaveArchiveCallBack extends RequestCallBack<String> {
    /**
     * Used only for its logTag; this callback shows no toasts, so the repository's activity can be
     * null here.
     */
    final SignedDataRepository presenter;
    private final SignedCallbacks.HealthyArchiveView callback;


    SaveArchiveCallBack(SignedDataRepository presenter, SignedCallbacks.HealthyArchiveView callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onSuccess();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e(presenter.logTag, "保存健康档案失败:" + s);
        callback.showSaveResult(false, "保存健康档案失败：网络服务器连接失败");
        callback.onFailure();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult actionResult = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
            switch (actionResult.getResultType()) {
                case 0:
                    // The server's message is passed through unchanged, even when it is blank.
                    callback.showSaveResult(false, actionResult.getMessage());
                    break;
                case 1:
                    callback.showSaveResult(true, "");
                    break;
                case 2:
                    // With a blank message, resultType 2 reports nothing through showSaveResult;
                    // the view still receives onFailure below.
                    if (!StringUtil.isBlank(actionResult.getMessage())) {
                        callback.showSaveResult(false, actionResult.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(presenter.logTag, "保存健康档案失败:" + e.getMessage());
            // A body that cannot be parsed is reported as a failed save with a fixed message.
            callback.showSaveResult(false, "档案信息保存失败");
        }

        // Closes every path, including a successful save.
        callback.onFailure();
    }
}
