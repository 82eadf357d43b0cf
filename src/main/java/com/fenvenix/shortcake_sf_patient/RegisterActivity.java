/*
 * Serves two flows on one layout, chosen by the jumpType intent extra: new-user activation by
 * phone, or password reset, each with its own endpoint stored in requestUrl. Click and focus
 * handling live in separate listener classes built with this activity, and PhoneCheckCallback
 * receives the phone-availability reply; the package-private fields are what those helpers can
 * reach. The RegisterView callbacks drive the progress dialog: onSuccess shows it, while
 * onFailure, showMessage and clearInput dismiss it. A countdown relabels the validation button
 * each second and re-enables it when it finishes or when resetValidationButton runs.
 */
package com.fenvenix.shortcake_sf_patient;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

public class RegisterActivity extends BaseActivity implements RegisterView {
    private static final String TAG = "RegisterActivity";
    EditText phoneEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    EditText validationCodeEdit;
    private Button activateButton;
    Button validationButton;
    CustomProgressDialog progressDialog;
    private TextView protocolText;
    TextView passwordSameText;
    TextView unqualifiedText;
    TextView phoneExistText;
    private TextView titleText;
    private TextView backText;
    String deviceId;
    String requestUrl;
    private LinearLayout protocolLayout;
    /**
     * Validation flags start false; package-private so the listener classes in this package can
     * set them.
     */
    boolean phoneValid = false;
    boolean passwordValid = false;
    boolean confirmValid = false;
    /**
     * Null until a countdown is created; resetValidationButton checks for that.
     */
    ValidationCountdownTimer countdownTimer;
    /**
     * Word for the current action, filled in by onCreate from the chosen mode.
     */
    String actionLabel = "";

    /**
     * Field initializers run before onCreate, so these listeners receive the activity before any
     * view exists.
     */
    private View.OnClickListener clickListener = new RegisterClickListener(this);

    private android.view.View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_activate);
        titleText = (TextView) findViewById(R.id.common_title);
        backText = (TextView) findViewById(R.id.common_back);
        backText.setOnClickListener(clickListener);
        initViews();
        // The jumpType extra must be present, since equals is called on it; any value other than
        // registerPhone selects password reset.
        String intentType = getIntent().getStringExtra("jumpType");
        if (intentType.equals("registerPhone")) {
            titleText.setText(getString(R.string.new_user_activation));
            requestUrl = ApiUrls.SC_WEB + "/user/activiteByPhoneNum.do";
            activateButton.setText(R.string.activation);
            protocolLayout.setVisibility(View.VISIBLE);
            actionLabel = "注册";
        } else {
            titleText.setText(getString(R.string.forget_pwd));
            requestUrl = ApiUrls.SC_WEB + "/user/resetPassword.do";
            activateButton.setText(R.string.save);
            protocolLayout.setVisibility(View.INVISIBLE);
            actionLabel = "保存";
        }
        // 将本Activity加入到SysApplication管理类中
        SysApplication.getInstance().addActivity(this);
    }

    private void initViews() {
        //进度条
        progressDialog = CustomProgressDialog.show(this);
        protocolLayout = (LinearLayout) findViewById(R.id.userprotocol);

        phoneEdit = (EditText) findViewById(R.id.reg_phone);
        phoneEdit.setOnFocusChangeListener(focusListener);
        passwordEdit = (EditText) findViewById(R.id.reg_password);
        passwordEdit.setOnFocusChangeListener(focusListener);
        confirmPasswordEdit = (EditText) findViewById(R.id.reg_confirmpassword);
        confirmPasswordEdit.setOnFocusChangeListener(focusListener);
        validationCodeEdit = (EditText) findViewById(R.id.reg_validationcode);

        phoneExistText = (TextView) findViewById(R.id.reg_phoneexist);
        activateButton = (Button) findViewById(R.id.regbtn_activate);
        activateButton.setOnClickListener(clickListener);
        validationButton = (Button) findViewById(R.id.regbt_getvalidation);
        validationButton.setOnClickListener(clickListener);
        unqualifiedText = (TextView) findViewById(R.id.reg_unqualified);
        protocolText = (TextView) findViewById(R.id.reg_userprotocol);
        passwordSameText = (TextView) findViewById(R.id.reg_passwordthesame);

        protocolText.setOnClickListener(clickListener);
        //手机串号
        TelephonyManager tm = (TelephonyManager) getSystemService(
                TELEPHONY_SERVICE);
        // Reading the device id needs the phone-state permission on the platform.
        this.deviceId = tm.getDeviceId();
    }


    /**
     * Asks the server whether the number is taken, using the short timeout; the path embeds the
     * number, e.g. 123 gives /validation/123.do under the web base, and PhoneCheckCallback handles
     * the reply.
     */
    final void checkPhoneRegistered(String phone) {
        HttpUtils httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                ApiUrls.SC_WEB + "/validation/" + phone + ".do",
                new PhoneCheckCallback(this));
    }


    /**
     * Stops any running countdown before restoring the label, so a later tick cannot overwrite it.
     */
    final void resetValidationButton() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        validationButton.setText("获取验证码");
        validationButton.setEnabled(true);
    }

    class ValidationCountdownTimer extends CountDownTimer {
        public ValidationCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            validationButton.setText("获取验证码");
            validationButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 59500 ms left shows 59.
            validationButton.setText("(" + millisUntilFinished / 1000 + ")秒后可重新获取");
        }
    }

    @Override
    protected void onStop() {
        // Dismissed on stop so the dialog does not outlive the visible window.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the application's stack so later returnToMain or exit passes
        // skip it.
        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void clearInput() {
        // Reuses onFailure only to dismiss the dialog; the rest sets both download flags to false,
        // closes every tracked activity except MainActivity and finishes this one.
        onFailure();

        Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
        PrefsUtil.put(this, "isDownLoadUserInfo", false);
        PrefsUtil.put(this, "isDownLoadFriendList", false);
        SysApplication.getInstance().returnToMain();
        finish();
    }

    @Override
    public void showMessage(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        onFailure();
    }

    @Override
    public void onSuccess() {
        // Assumes initViews has already built the dialog; onFailure makes the same assumption.
        progressDialog.show();

    }

    @Override
    public void onFailure() {
        // The isShowing check lets this run whether or not the dialog is open.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
