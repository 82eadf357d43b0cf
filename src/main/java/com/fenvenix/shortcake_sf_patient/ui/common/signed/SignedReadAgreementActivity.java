/*
 * Shows the signing agreement page in a WebView under a fixed title, with a back button that
 * finishes the screen. onCreate sets the layout and title, configures and loads the web view,
 * binds the back click, and registers the activity with SysApplication; onDestroy releases it. The
 * progress dialog is created through CustomProgressDialog.show as loading starts. The
 * DoctorProfileView methods show or dismiss that dialog and fill two text views from a doctor
 * profile.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.response.DoctorProfileResponse;
import com.fenvenix.shortcake_sf_patient.util.WebChromeClientSelf;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

/**
 *
 * 签约须知
 *
 */
public class SignedReadAgreementActivity extends BaseActivity implements View.OnClickListener, SignedCallbacks.DoctorProfileView {

	private TextView backButton;
	private WebView webView;
    private SignedDataRepository presenter;
    CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_read_agreement);
		// initTitleBar must run before bindListeners, because that method sets the click listener
		// on the backButton found here.
		initTitleBar();
        initWebView();
        bindListeners();
		initData();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	private void initTitleBar() {
		((TextView) this.findViewById(R.id.common_title)).setText("健康协议");
		backButton = (TextView) findViewById(R.id.common_back);
	}

    @SuppressLint("JavascriptInterface")
	private void initWebView() {
        // The dialog is created before the page load begins, and within this class only onFailure
        // dismisses it.
        progressDialog = CustomProgressDialog.show(this);
        webView = (WebView) this.findViewById(R.id.read_aggreement_webview);
        // JavaScript is enabled for the page, while local file access is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        CookieManager cookieManager = CookieManager.getInstance();
        // The shared CookieManager accepts cookies app-wide, not only for this view.
        cookieManager.setAcceptCookie(true);

        webView.getSettings().setNeedInitialFocus(false);
        webView.setWebChromeClient(new WebChromeClientSelf(this));
        // A transparent background lets the layout behind show until the page paints.
        webView.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NORMAL);

        // SignedAgreementWebViewClient, which receives this activity, handles navigation for the
        // page.
        webView.setWebViewClient(new SignedAgreementWebViewClient(this));
        webView.loadUrl("http://doctoragreement.example/index.html?rd=0.7173685308080167");
	}

	private void initData() {
	}

    private void bindListeners(){
        backButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		default:
			break;
		}
	}


    @Override
    public void onSuccess() {
        // Reuses the dialog built in initWebView, so this must not be called before onCreate has
        // run.
        progressDialog.show();
    }

    @Override
    public void onFailure() {
        // Guarded so that a missing or already hidden dialog is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showDoctorProfile(DoctorProfileResponse doctorProfileResponse) {
        // A null response leaves both text views unchanged.
        if (doctorProfileResponse != null ) {
            TextView expertText    = (TextView)this.findViewById(R.id.expert_tv);
            TextView profileText   = (TextView)this.findViewById(R.id.personal_profile_tv);
            expertText.setText(doctorProfileResponse.getExperDisease());
            profileText.setText(doctorProfileResponse.getPersonProfile());
        }
    }
}
