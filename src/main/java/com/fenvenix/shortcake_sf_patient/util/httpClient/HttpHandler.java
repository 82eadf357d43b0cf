/*
 * Receives the messages an HttpTask posts and turns them into UI effects on the handler's thread.
 * MSG_START shows a loading dialog when showProgress is set; MSG_SUCCESS dismisses it and unwraps
 * a JSON envelope, calling onSuccess with its "result" or onFailure with its "message";
 * MSG_FAILURE dismisses it, logs the exception and shows a toast. Subclasses override onSuccess,
 * onFailure and onMessage, and requestId is passed back unchanged so one subclass can tell its
 * requests apart.
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHandler extends Handler {

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Must be set before MSG_START arrives, because showLoading creates the dialog only when it is
     * true.
     */
    private boolean showProgress = false;

    private Context context;
    private CustomProgressDialog progressDialog;

    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public HttpHandler(Context context) {
        super();
        this.context = context;
    }

    /**
     * Each call creates a new dialog and overwrites progressDialog, so only the latest one is
     * dismissed later.
     */
    protected void showLoading(){
        if(showProgress){
            progressDialog = CustomProgressDialog.show(context);
            progressDialog.show();
        }
    }

    /**
     * Overrides that skip the super call still get the dialog dismissed, since handleMessage
     * closes it before calling this.
     */
    protected void onSuccess(String response, int requestId){
        if(showProgress){
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected void onFailure(String error, int requestId){
        if(showProgress){
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected void onMessage(Message msg){
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HttpTask.MSG_START:
                Log.d(context.getClass().getSimpleName(), "http connection start...");
                showLoading();
                break;
            case HttpTask.MSG_FAILURE:
                if(showProgress){
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // msg.obj must be an Exception here; a null obj throws when its message is read.
                Exception ex = (Exception)msg.obj;
                Log.e(context.getClass().getSimpleName(), "connection fail."+ex.getMessage());
                Toast.makeText(context, "无法请求服务器连接，请检查网络连接。", Toast.LENGTH_LONG).show();
                break;
            case HttpTask.MSG_SUCCESS:
                if(showProgress){
                    if(progressDialog !=null){
                        progressDialog.dismiss();
                    }
                }
                String respones = (String)msg.obj;
                Log.d(context.getClass().getSimpleName(), "http connection return." + respones);
                // A blank body, such as the null obj HttpTask sends after a failed request, is
                // reported through onFailure with the fixed network-error text.
                if(StringUtil.isBlank(respones)){
                    this.onFailure("无法请求服务器连接，请检查网络连接。", requestId);
                }else{
                    try {
                        JSONObject returnResult = null;
                        returnResult = new JSONObject(respones.trim());
                        // For example {"resultType":1,"result":"ok"} calls onSuccess("ok",
                        // requestId) and {"resultType":0,"message":"x"} calls onFailure("x",
                        // requestId); a missing key or non-JSON text raises JSONException and ends
                        // in onFailure.
                        if (returnResult.getInt("resultType") == 1) {
                            this.onSuccess(returnResult.getString("result"), requestId);
                        }else{
                            this.onFailure(returnResult.getString("message"), requestId);
                        }
                    } catch (JSONException e) {
                        if(showProgress){
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        e.printStackTrace();
                        this.onFailure("无法请求服务器连接，请检查网络连接。", requestId);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every message, including unknown what codes, so subclasses can see the raw
        // message.
        this.onMessage(msg);
    }


}
