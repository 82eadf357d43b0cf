/*
 * Handles the version-check response. The JSON is bound to FirIMCheckVersionBean, and its version
 * is compared with the installed version code. A newer version opens a non-cancelable update
 * dialog whose buttons UpdateDialogHandler handles. An equal or older version, a request failure
 * or any exception while parsing calls runAfterDelay instead.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.FirIMCheckVersionBean;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class VersionCheckCallback extends RequestCallBack<String> {
    final IndexService service;

    VersionCheckCallback(IndexService service) {
        this.service = service;
    }

    @Override 
    public void onFailure(HttpException exception, String message) {
        this.service.runAfterDelay();
    }

    @Override 
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            FirIMCheckVersionBean bean = new FirIMCheckVersionBean();
            FirIMCheckVersionBean bean2 = gson.fromJson(responseInfo.result, FirIMCheckVersionBean.class);
            int version = bean2.getVersion();
            String versionShort = bean2.getVersionShort();
            // The comparison is strict greater-than, so a server version of 12 against an
            // installed version of 12 skips the dialog and calls runAfterDelay.
            if (version > AppUtil.getVersionCode(this.service.context)) {
                String changeLog = bean2.getChangelog();
                // The dialog message is the short version name followed by the change log on its
                // own lines. The two button labels are passed as the last two constructor
                // arguments.
                StringBuffer buffer = new StringBuffer().append("发现新版本：").append(versionShort).append("\n更新内容:\n").append(changeLog);
                SimpleDialog dialog = new SimpleDialog(this.service.context, null, buffer.toString(), "立即更新", "暂不更新");
                dialog.setListener(new UpdateDialogHandler(this, dialog, version));
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            this.service.runAfterDelay();
        } catch (Exception e) {
            e.printStackTrace();
            this.service.runAfterDelay();
        }
    }
}
