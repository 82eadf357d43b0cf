/*
 * Shows a doctor's details for signing. Name, organization, photo or friend id, and doctor id come
 * from the launching Intent; expertise and profile text come from SignedDataRepository through
 * showDoctorProfile. The session token and the isSignedFamily and isQKDoctor extras decide whether
 * the sign and unsign buttons are visible. Sign opens SignedHealthyProfileActivity once the user
 * has a card number. Unsign opens a confirmation dialog whose callback is
 * SignedDoctorDetailDialogListener. onSaveSucceeded returns the screen to its unsigned state and
 * calls presenter.logout.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.utils.AvatarUtils;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.response.DoctorProfileResponse;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberBean;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import de.greenrobot.event.EventBus;

public class SignedDoctorDetailActivity extends BaseActivity implements
		View.OnClickListener, SignedCallbacks.DoctorProfileView, UserContract.MemberView {

	private TextView backButton;
	private CustomProgressDialog progressDialog;
	private SignedDataRepository presenter;
	private Button submitButton, cancelButton;
	/**
	 * Taken from the isSignedFamily extra; onSaveSucceeded resets it to false.
	 */
	private boolean signedFamily;
	SimpleDialog unsignDialog;
	UserInfoService userService;

	/**
	 * Built when the field is initialized, with this activity; initButtons attaches it to
	 * unsignDialog.
	 */
	SimpleDialog.ConfirmCallback dialogListener = new SignedDoctorDetailDialogListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_doctor_detail);
		initTitle();
		initButtons();
		bindListeners();
		loadDoctor();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText("医生详情");
		backButton = (TextView) findViewById(R.id.common_back);
	}

	private void initButtons() {
		// The prompt includes the doctorName extra; if that extra is absent, string concatenation
		// inserts the word null.
		unsignDialog = new SimpleDialog(this, null, "您确定与"
				+ getIntent().getStringExtra("doctorName") + "解除签约?", "确认",
				"取消");
		unsignDialog.setListener(dialogListener);
		progressDialog = CustomProgressDialog.show(this);
		submitButton = (Button) findViewById(R.id.bt_submit);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		signedFamily = getIntent().getBooleanExtra("isSignedFamily", false);
		String token = SysApplication.getInstance().getToken();
		// Three cases, checked in order. A token containing the character 4 with no signed family
		// hides both buttons. A signed family shows only cancel. Otherwise cancel is hidden and
		// submit shows unless isQKDoctor is false, which defaults to true. Example: a token
		// without 4, signedFamily false and no isQKDoctor extra give submit visible and cancel
		// gone.
		if (token.contains("4") && !signedFamily) {
			submitButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		} else if (signedFamily) {
			submitButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			boolean isQKDoctor = getIntent().getBooleanExtra("isQKDoctor", true);
			if (isQKDoctor) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			cancelButton.setVisibility(View.GONE);
		}
	}

	private void loadDoctor() {
		userService = new UserInfoService(this, this);
		TextView nameTv = (TextView) findViewById(R.id.signed_doctor_name_tv);
		nameTv.setText(getIntent().getStringExtra("doctorName"));

		TextView orgTv = (TextView) findViewById(R.id.signed_doctor_orgname_tv);
		orgTv.setText(getIntent().getStringExtra("orgName"));

		// A photo Bitmap passed as a Parcelable extra comes first. Without one, the avatar is
		// loaded by friendId, and a blank friendId leaves the ImageView as it is.
		Bitmap doctorPhoto = getIntent().getParcelableExtra("doctorPhoto");
		ImageView doctorIv = (ImageView) findViewById(R.id.doctor_photo_Iv);
		if (doctorPhoto != null) {
			doctorIv.setImageBitmap(doctorPhoto);
		} else {
			String friendId = getIntent().getStringExtra("friendId");
			if (!StringUtil.isBlank(friendId))
				AvatarUtils.setAvatar(this, friendId, doctorIv);
		}
		if (presenter == null) {
			presenter = new SignedDataRepository(this);
		}
		presenter.loadDoctorInfo(getIntent().getStringExtra("doctorId"), this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.bt_submit:
			// Navigation happens only when checkCardNo returns true; otherwise that method has
			// already posted a prompt event or shown a toast.
			if (checkCardNo()) {
				intent = new Intent();
				intent.setClass(this, SignedHealthyProfileActivity.class);
				intent.putExtra("doctorId", getIntent().getStringExtra("doctorId"));
				startActivity(intent);
			}
			break;
		case R.id.bt_cancel:
			// The isShowing check keeps repeated taps from showing the dialog again.
			if (!unsignDialog.isShowing()) {
				unsignDialog.show();
			}
			break;
		}
	}

	@Override
	public void showMember(FamilyMemberBean member) {
	}

	@Override
	public void showDoctorProfile(DoctorProfileResponse profile) {
		// A null profile leaves both text views with their layout content.
		if (profile != null) {
			TextView expertTV = (TextView) findViewById(R.id.expert_tv);
			expertTV.setText(profile.getExperDisease());

			TextView profileTV = (TextView) findViewById(R.id.personal_profile_tv);
			profileTV.setText(profile.getPersonProfile());
		}
	}

	@Override
	public void onSuccess() {
		progressDialog.show();
	}

	@Override
	public void onFailure() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onSaveSucceeded() {
		// Switches to the unsigned layout, submit shown and cancel hidden, whatever isQKDoctor
		// was.
		signedFamily = false;
		submitButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
		presenter.logout();
	}

	/**
	 * Looks up the stored user for the current username. A user with a card number gives true. A
	 * blank card number posts BindCardPromptEvent on the default EventBus and gives false. No user
	 * found shows a toast and gives false.
	 */
	private boolean checkCardNo() {
		boolean flag = false;
		UserInfo userInfo = new UserInfoService(this,null)
				.getUserInfo(SysApplication.getInstance().getUsername());
		if (userInfo != null) {
			if (StringUtil.isBlank(userInfo.getCardNo())) {
				EventBus.getDefault().post(new ItemHolders.BindCardPromptEvent());
			} else {
				flag = true;
			}
		} else {
			Toast.makeText(this, "用户信息未找到", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

}
