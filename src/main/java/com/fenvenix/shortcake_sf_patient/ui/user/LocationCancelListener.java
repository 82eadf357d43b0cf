/*
 * Handles cancelling the location progress dialog. It dismisses the dialog if it is still showing,
 * logs the cancel and stops the activity's location client.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.DialogInterface;
import android.util.Log;

class LocationCancelListener implements DialogInterface.OnCancelListener{

	final UserLocationMapActivity activity;
	LocationCancelListener(UserLocationMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		Log.d("map", "取消定位");
		activity.locationClient.stop();
	}

	

}
