/*
 * Handles the result of a glucose upload for the glucose fragment, closing its progress dialog and
 * showing a toast. On success, type 2 shows an upload-complete message and any other type shows a
 * check-network message. On failure, the error text is shown.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Context;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

/**
 * 血糖数据上传结果处理
 * type=2 上传完毕
 *
 */
class GlucoseUploadHandler extends HttpHandler{
    final HealthyGlucoseFragment fragment;

    GlucoseUploadHandler(HealthyGlucoseFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String resultMessage, int type) {
        // Runs before the switch, so the dialog closes whichever type arrives. The dismiss calls
        // inside the cases run again on the same dialog.
        if (fragment.progressDialog != null){
            fragment.progressDialog.dismiss();
        }

        // type says which request produced the result, and only 2 counts as a finished upload.
        switch (type){
            case 2:
                if(fragment.progressDialog != null) fragment.progressDialog.dismiss();
                Toast.makeText(fragment.context, "血糖数据上传完毕", Toast.LENGTH_SHORT).show();
                break;
            default:
                if(fragment.progressDialog != null) fragment.progressDialog.dismiss();
                Toast.makeText(fragment.context, "请检查网络连接",Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * 请求失败
     *
     * @param errorMessage 错误信息
     */
    @Override
    protected void onFailure(String errorMessage, int type) {
        // The base failure handling runs first, then the dialog is closed and errorMessage is
        // shown.
        super.onFailure(errorMessage,type);
        if (fragment.progressDialog != null){
            fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.context, errorMessage,
                Toast.LENGTH_LONG).show();
    }

}
