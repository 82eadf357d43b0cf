/*
 * Finishes the logout flow: UserInfoService.logout posts to the server with request id 1, and when
 * that request succeeds this handler logs out through DemoHXSDKHelper with a LogoutCallback. Other
 * request ids are ignored.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.content.Context;

import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class LogoutHandler extends HttpHandler {

  final UserInfoService service;

  LogoutHandler(UserInfoService userInfoService, Context context) {
    super(context);
    this.service  = userInfoService;
  }

  @Override
  protected void onSuccess(String responseInfo, int requestId) {
    switch (requestId) {
      case 1:
        DemoHXSDKHelper.getInstance().logout(new LogoutCallback(this));
        break;
    }
  }
}
