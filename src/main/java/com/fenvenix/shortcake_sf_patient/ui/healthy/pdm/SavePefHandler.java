/*
 * Handles the reply to saving a peak-flow reading. Code 1 clears the input field and shows a saved
 * toast, and other success codes are ignored. Failures go to the base handler first and then show
 * the server's message as a toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class SavePefHandler extends HttpHandler {
	final HealthyPeakFlowValuesFragment fragment;
	SavePefHandler(HealthyPeakFlowValuesFragment fragment, Context context){super(context);
		this.fragment = fragment;
	}
	@Override
	protected void onSuccess(String message,int result){
		switch (result) {
			case 1:
				// 保存记录成功
				fragment.inputEdit.setText("");
				Toast.makeText(fragment.context,fragment.getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}

	}
	@Override
	protected void onFailure(String message,int result){
		super.onFailure(message, result);
		Toast.makeText(fragment.context,message, Toast.LENGTH_SHORT).show();
	}
}
