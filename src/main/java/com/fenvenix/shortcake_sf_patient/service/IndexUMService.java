/*
 * Wraps the Umeng update check and a city-code lookup. update builds a progress dialog and
 * registers update, download and dialog listeners that share this object's fields, then starts the
 * check; the city-code methods send a GET whose reply goes to a zone-code callback.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.update.UmengUpdateAgent;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;

/**
 * 友盟更新与城市编码服务
 */
public class IndexUMService {
    Context context;
    ProgressDialog progressDialog;
    /**
     * Package-visible so the listener classes given this service can read and change it.
     */
    boolean updating;
    UpdateListener updateListener;

    public interface UpdateListener {
        void onNoUpdate();
    }

    public IndexUMService(Context context) {
        this.context = context;
    }

    public void update(UpdateListener listener) {
        updateListener = listener;
        // A new dialog is built on each update call, replacing any earlier one in the field.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新...");
        progressDialog.setMax(100);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new FinishOnClickListener(this));
        UmengUpdateAgent.setUpdateListener(new UmengUpdateResponseListener(this));
        UmengUpdateAgent.setDownloadListener(new UmengDownloadProgressListener(this));
        UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
        // Listeners are registered before the check starts so that its results reach them.
        UmengUpdateAgent.update(context);
    }

    public void setCityCode(Context context, String cityCode) {
        new HttpUtils(AppConstants.TIMEOUT_MS_SHORT).send(HttpRequest.HttpMethod.GET,
                ApiUrls.ZOE_SC_WEB + "/zoneDict/zoneCode/" + cityCode + ".do", new ZoneCodeCallback(this));
    }

    public void changeCityCode(Context context, String cityCode) {
        setCityCode(context, cityCode);
    }
}
