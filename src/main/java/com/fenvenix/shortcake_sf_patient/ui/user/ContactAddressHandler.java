/*
 * HTTP result handler for the location map page. On a code 1 success it writes the address and the
 * chosen place's coordinates into the local user record, shows a toast and closes the page. On a
 * code 1 failure it shows the server message.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class ContactAddressHandler extends HttpHandler {

	private final UserInfoService service;
	final UserLocationMapActivity activity;

	ContactAddressHandler(UserLocationMapActivity activity, Context context, UserInfoService service) {
		super(context);
		this.activity = activity;
		this.service = service;
	}

	@Override
	protected void onSuccess(String msg, int code) {
		// Success codes other than 1 are ignored.
		switch (code) {
		case 1:
			// The address saved is the search box text, not the chosen place's name, so the two
			// differ if the text was edited after picking.
			service.updateUserField("CONTACT_ADDRESS",
					activity.searchEdit.getText().toString(), "String",
					"USER_INFO_RECORD");

			// If no place is selected or it has no location, "0" is stored for both latitude and
			// longitude.
			service.updateUserField("LATITUDE",
					activity.selectedPoi == null || activity.selectedPoi.location == null ? "0" : String.valueOf(activity.selectedPoi.location.latitude), "double",
					"USER_INFO_RECORD");

			service.updateUserField("LONGITUDE",
					activity.selectedPoi == null || activity.selectedPoi.location == null ? "0" : String.valueOf(activity.selectedPoi.location.longitude), "double",
					"USER_INFO_RECORD");
			Toast.makeText(activity, "更新成功!", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	protected void onFailure(String msg, int code) {
		// Only code 1 failures produce a toast, and other codes fail silently.
		switch (code) {
		case 1:
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
