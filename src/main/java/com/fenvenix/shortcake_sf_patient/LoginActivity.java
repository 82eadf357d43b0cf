/*
 * Login screen: three buttons share one click listener, the username field has its own watcher,
 * and onSuccess shows the progress dialog while onFailure hides it. As the RegisterView it
 * receives results: showMessage shows a toast on the UI thread, and clearInput handles a
 * successful login by resetting two download flags, opening MainActivity and finishing. It
 * registers with SysApplication on create and removes itself on destroy.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

public class LoginActivity extends BaseActivity implements RegisterView {
    EditText usernameEdit;
    EditText passwordEdit;
    String username;
    String pendingPassword;
    CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.common_back).setOnClickListener(new CloseClickListener2(this));
        progressDialog = CustomProgressDialog.show(this);
        usernameEdit = (EditText) findViewById(R.id.login_user_et);
        passwordEdit = (EditText) findViewById(R.id.login_pswd_et);
        usernameEdit.addTextChangedListener(new UsernameWatcher(this));
        View.OnClickListener clickListener = new LoginClickListener(this);
        findViewById(R.id.bt_login_button).setOnClickListener(clickListener);
        findViewById(R.id.forget_password).setOnClickListener(clickListener);
        findViewById(R.id.bt_register_button).setOnClickListener(clickListener);
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destroy keeps it from outliving its window.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void clearInput() {
        onFailure();
        Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
        // Both flags are reset on every successful login, before MainActivity starts, so any code
        // that reads them afterwards sees false.
        PrefsUtil.put(this, "isDownLoadUserInfo", false);
        PrefsUtil.put(this, "isDownLoadFriendList", false);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and closes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Posted to the UI thread, so the caller may report a message from any thread.
        runOnUiThread(new ToastRunnable(this, message));
    }

    @Override
    public void onSuccess() {
        progressDialog.show();
    }

    @Override
    public void onFailure() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
