/*
 * Handles the reply to a submit request: at start it calls the listener's onSuccess, then parses
 * the body into an ActionResult and reports the outcome through showUpdateStatus. A failed request
 * logs the message and reports false. The listener's onFailure runs at the end of both the failure
 * and the success path.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class SignSubmitCallback extends RequestCallBack<String> {

	final SignedDataRepository repository;
	private final SignedCallbacks.HealthyArchiveView resultListener;

	SignSubmitCallback(SignedDataRepository signedDataRepository,
			SignedCallbacks.HealthyArchiveView callback) {
		repository = signedDataRepository;
		resultListener = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
		resultListener.onSuccess();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.e(repository.logTag, "提交签约申请失败:" + msg);
		resultListener.showUpdateStatus(false);
		resultListener.onFailure();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			ActionResult result = JsonUtil.fromJson(responseInfo.result,
					ActionResult.class);
			// Only type 1 reports true, after marking token type "4"; types 0 and 2 report false,
			// and any other type leaves the status unchanged.
			switch (result.getResultType()) {
			case 0:
				resultListener.showUpdateStatus(false);
				break;
			case 1:
				StringUtil.updateTokenType("4", true);
				resultListener.showUpdateStatus(true);
				break;
			case 2:
				resultListener.showUpdateStatus(false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception from parsing or from reading the result type is logged and reported as
			// false.
			e.printStackTrace();
			Log.e(repository.logTag, "提交签约申请失败:" + e.getMessage());
			resultListener.showUpdateStatus(false);
		}
		resultListener.onFailure();
	}
}
