/*
 * Handles the response to the signed-doctor list request for one community and turns each server
 * record into a SignedDoctorBean the view can show. onStart calls the view's onSuccess. On
 * resultType 1, the doctorList member is mapped with DoctorListTypeToken, and each element's id,
 * name, type and organisation are copied into a bean, with the photo decoded from Base64 into a
 * Bitmap. Result types 0 and 2 only show a toast, and 2 does so only when the message is
 * non-blank. Every completed response, including one that throws while parsing, ends with the
 * view's onFailure.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.response.SignedDoctorResponse;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedDoctorBean;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*加载签约医生列表回调*/
class DoctorListCallBack extends RequestCallBack<String> {
    /**
     * Gives access to the repository's logTag and activity; the activity is the context for the
     * toasts.
     */
    final SignedDataRepository presenter;
    private final SignedCallbacks.SignedDoctorListView callback;


    DoctorListCallBack(SignedDataRepository presenter, SignedCallbacks.SignedDoctorListView callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called once before the response, ahead of the onFailure that closes every outcome.
        callback.onSuccess();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e(presenter.logTag, "获取签约医生列表失败:" + s);
        callback.onFailure();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult actionResult = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
            switch (actionResult.getResultType()) {
                case 0:
                    Toast.makeText(presenter.activity, "获取签约医生列表失败。", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The result field holds a nested JSON document, and only its doctorList
                    // member is read. If that member is absent, JSONException goes to the catch
                    // and showDoctors is skipped.
                    JSONObject jsonObject = new JSONObject(actionResult.getResult());
                    Gson gson = new Gson();
                    List<SignedDoctorBean> signedDoctorList = new ArrayList<>();
                    // The TypeToken subclass keeps the generic element type, so Gson builds
                    // SignedDoctorResponse objects rather than maps. A JSON null here yields a
                    // null list.
                    List<SignedDoctorResponse> doctorResponseList = gson.fromJson(jsonObject.get("doctorList").toString(),
                            new DoctorListTypeToken(this).getType());
                    // With a null list the loop is skipped, and showDoctors still receives the
                    // empty list.
                    if (doctorResponseList != null) {
                        for (SignedDoctorResponse doctorResponse : doctorResponseList) {
                            SignedDoctorBean signedDoctorBean = new SignedDoctorBean();
                            signedDoctorBean.setDoctorId(doctorResponse.getDoctorId());
                            signedDoctorBean.setDoctorName(doctorResponse.getDoctorName());
                            signedDoctorBean.setDoctorType(doctorResponse.getDoctorType());
                            signedDoctorBean.setOrgName(doctorResponse.getOrgName());
                            // A doctor without a photo keeps a null Bitmap in the bean. Otherwise
                            // the Base64 text is decoded to bytes while whitespace is ignored.
                            if (doctorResponse.getPhoto() != null) {
                                byte[] bitmapArray = com.fenvenix.shortcake_sf_patient.util.Base64Coder.decodeIgnoringWhitespace(doctorResponse.getPhoto());
                                // decodeByteArray returns null when the bytes are not a decodable
                                // image, so the bean can still hold a null photo.
                                signedDoctorBean.setPhoto(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
                            }
                            signedDoctorList.add(signedDoctorBean);
                        }
                    }
                    // The converted list keeps the server's order, one bean per response element.
                    callback.showDoctors(signedDoctorList);
                    break;
                case 2:
                    if (!StringUtil.isBlank(actionResult.getMessage())) {
                        Toast.makeText(presenter.activity, "获取签约医生列表失败。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(presenter.logTag, "获取签约医生列表失败:" + e.getMessage());
        }
        // Runs for every result type and after the catch, so the view always receives onFailure
        // once the response has been handled.
        callback.onFailure();
    }
}
