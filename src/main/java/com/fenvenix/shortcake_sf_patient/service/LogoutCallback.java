/*
 * Receives the result of the DemoHXSDKHelper logout started by LogoutHandler: success calls
 * SysApplication.returnToMainWithFragment, while progress and errors are ignored.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.easemob.EMCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;

class LogoutCallback implements EMCallBack {

  final LogoutHandler handler;

  LogoutCallback(LogoutHandler logoutHandler) {
    this.handler = logoutHandler;
  }

  @Override
  public void onSuccess() {
    SysApplication.getInstance().returnToMainWithFragment();
  }

  @Override
  public void onProgress(int i, String s) {

  }

  @Override
  public void onError(int i, String s) {

  }
}
