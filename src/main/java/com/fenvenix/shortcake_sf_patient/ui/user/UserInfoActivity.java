/*
 * Profile screen that fills its rows from the locally stored user record on every resume,
 * decrypting the card and identity numbers before showing them. Row taps all go to one
 * UserInfoClickListener, which calls back into the dialog and request helpers here. A new photo
 * goes through pick or capture, a crop that returns a small bitmap, a PNG saved under PHOTO_DIR
 * and an upload. The progress dialog is shown while requests run, and onCompleted hides it and
 * reloads the rows.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.DesEncryptUtil;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

public class UserInfoActivity extends BaseActivity implements SimpleDialog.ConfirmCallback,
		UserContract.ResultView {

	/**
	 * Built from the external storage root when the class loads; both the camera image read for
	 * request 103 and the cropped upload file live here.
	 */
	static final String PHOTO_DIR = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.fenvenix.shortcake_sf_patient/files/photo";

	Context context;
	AlertDialog dialog;
	AlertDialog.Builder dialogBuilder;
	SimpleDialog passwordDialog;
	SimpleDialog unbindDialog;
	TextView birthdayView;
	TextView addressView;
	View bindingHintView;
	UserInfo userInfo;
	CustomProgressDialog progressDialog;
	Calendar calendar = Calendar.getInstance();
	UserInfoService userService;
	/**
	 * Must be set before a 103 result arrives, since onActivityResult builds the crop source from
	 * it.
	 */
	String photoFileName;
	private ImageView photoView;
	private Bitmap croppedPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		context = this;
		userService = new UserInfoService(this);
		// One progress dialog serves every loading callback below; setCancelable(false) keeps the
		// back key from dismissing it.
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("请稍后...");
		((TextView) findViewById(R.id.common_title)).setText("个人资料");
		photoView = (ImageView) findViewById(R.id.user_info_photo);
		birthdayView = (TextView) findViewById(R.id.user_info_birthday_tv);
		addressView = (TextView) findViewById(R.id.user_info_address_tv);
		bindingHintView = findViewById(R.id.user_binding_hint);
		bindingHintView.setTag("");
		unbindDialog = new SimpleDialog(this, "解除绑定", "确定解除健康卡绑定吗？", "确认", "取消");
		unbindDialog.setListener(new UnbindDialogListener(this));
		View.OnClickListener clickListener = new UserInfoClickListener(this);
		int[] rowIds = {R.id.common_back, R.id.user_info_photo_rl, R.id.user_phone, R.id.user_info_name,
				R.id.user_info_sex, R.id.user_binding_hint, R.id.user_info_birthday, R.id.reside_Tv,
				R.id.user_info_address};
		for (int id : rowIds) {
			findViewById(id).setOnClickListener(clickListener);
		}
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes the rows match the stored record after returning from
		// any other screen.
		refreshUserInfo();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	void refreshUserInfo() {
		userInfo = userService.getUserInfo(SysApplication.getInstance().getUsername());
		if (userInfo == null) {
			return;
		}
		Bitmap photo = new ImageDownLoader(this).getBitmap(SysApplication.getInstance().getUsername());
		if (photo != null) {
			photoView.setImageBitmap(photo);
		}
		showText(R.id.user_info_login_tv, userInfo.getMobilePhone());
		showText(R.id.user_info_name_tv, userInfo.getUserName());
		showText(R.id.user_info_sex_tv, AppConstants.SEX_CODE_MAP.get(StringUtil.toStringOrEmpty(userInfo.getSex())));
		// The card and identity numbers each use their own key and IV pair.
		showText(R.id.user_info_cardno_tv, decrypted(userInfo.getCardNo(), "SSID_KEY_PLACEHOLDER", "SSID_IV_PLACEHOLDER"));
		showText(R.id.user_info_id, decrypted(userInfo.getIdentityNo(), "YOUR_3DES_KEY", "YOUR_IV"));
		showText(R.id.user_info_birthday_tv, userInfo.getBirthday());
		showText(R.id.user_info_address_tv, userInfo.getContactAddress());
		showText(R.id.reside_Tv, userInfo.getResideVillage());
		// The tag stores the raw card number, not the decrypted one, and the label switches
		// between bind and unbind by whether that number is empty.
		bindingHintView.setTag(StringUtil.toStringOrEmpty(userInfo.getCardNo()));
		((TextView) bindingHintView).setText(StringUtil.isEmpty(userInfo.getCardNo()) ? "去绑定" : "解除绑定");
	}

	private void showText(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(StringUtil.toStringOrEmpty(text));
	}

	/** The servers send the card and ID numbers 3DES-encrypted; with no number or another key the row stays empty. */
	private static String decrypted(String text, String key, String iv) {
		try {
			return DesEncryptUtil.decrypt3Des(text, key, iv);
		} catch (Exception e) {
			return "";
		}
	}

	void showPhotoChoiceDialog() {
		new AlertDialog.Builder(this).setTitle("设置头像")
				.setPositiveButton("拍照", new CameraCaptureClickListener(this))
				.setNegativeButton("相册", new AlbumPickClickListener(this)).show();
	}

	void showSexDialog() {
		// Maps the stored code to a radio index: "1" selects the first item, "2" the second, and
		// anything else, null included, gives -1 so nothing is checked. The dialog is only built
		// into dialogBuilder here; showing it is left to the caller.
		int checked = "1".equals(userInfo.getSex()) ? 0 : "2".equals(userInfo.getSex()) ? 1 : -1;
		dialogBuilder = new AlertDialog.Builder(this).setTitle(R.string.sex)
				.setSingleChoiceItems(new String[] {"男", "女"}, checked, new SexSelectClickListener(this));
	}

	/**
	 * Starts the picker at the date already in the view; if DateUtil.parse throws on text it
	 * cannot read, the calendar is reset to now. The chosen date goes to BirthdayDateSetListener
	 * with the same view.
	 */
	void createDatePickerDialog(TextView view, int id) {
		try {
			calendar.setTime(DateUtil.parse(view.getText().toString()));
		} catch (Exception e) {
			calendar = Calendar.getInstance();
		}
		new DatePickerDialog(this, new BirthdayDateSetListener(this, view), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * POSTs to the unbinding endpoint with the username in the path and the short timeout;
	 * UnbindCardCallback handles the result.
	 */
	void unbindCard() {
		new HttpUtils(AppConstants.TIMEOUT_MS_SHORT).send(HttpRequest.HttpMethod.POST,
				ApiUrls.WEB + "/binding/unbindingCard/" + SysApplication.getInstance().getUsername() + ".do",
				new UnbindCardCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, capture or crop stops here, so nothing is uploaded unless every step
		// returned RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 101:
			if (data != null) {
				startCrop(data.getData());
			}
			break;
		// Reads the captured image back from PHOTO_DIR by file name rather than from the returned
		// Intent.
		case 103:
			startCrop(Uri.fromFile(new File(PHOTO_DIR, photoFileName)));
			break;
		// The crop result; because return-data is set, the cropped bitmap arrives in the extras
		// under "data".
		case 102:
			if (data != null && data.getExtras() != null) {
				uploadPhoto((Bitmap) data.getExtras().getParcelable("data"));
			}
			break;
		default:
			break;
		}
	}

	private void startCrop(Uri uri) {
		// Asks a crop activity for a square 150 by 150 image returned inline as a bitmap; at 4
		// bytes a pixel that is about 90 KB, small enough to travel in the Intent extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 102);
	}

	private void uploadPhoto(Bitmap photo) {
		File file = new File(PHOTO_DIR, "photo_crop.png");
		try {
			// Any failure creating the directory or opening or writing the file shows a toast and
			// skips the upload.
			AppUtil.ensureDirectory(PHOTO_DIR);
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only after a successful write, so saveCroppedPhoto later stores and shows the same
		// image that was uploaded.
		croppedPhoto = photo;
		onSuccess();
		userService.uploadPhoto(file.getPath(), new UserInfoRequestHandler(this, this));
	}

	/**
	 * Caches the bitmap under the username, the same key refreshUserInfo reads, shows it, and
	 * posts it on the default EventBus to any BitmapHolder subscriber; croppedPhoto must already
	 * be set by uploadPhoto.
	 */
	void saveCroppedPhoto() {
		new ImageDownLoader(this).saveBitmap(croppedPhoto, SysApplication.getInstance().getUsername());
		photoView.setImageBitmap(croppedPhoto);
		EventBus.getDefault().post(new ItemHolders.BitmapHolder(croppedPhoto));
	}

	@Override
	public void onConfirm() {
		// The field is cleared right away so the typed text is not left there for the next try,
		// right or wrong.
		String password = passwordDialog.getInputEdit().getText().toString();
		passwordDialog.getInputEdit().setText("");
		if (!password.equals(SysApplication.getInstance().getPassword())) {
			Toast.makeText(this, "密码错误，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		passwordDialog.dismiss();
		Intent intent = new Intent(this, UserInfoTelActivity.class);
		intent.putExtra("tel", userInfo == null ? "" : userInfo.getMobilePhone());
		startActivity(intent);
	}

	@Override
	public void onCancel() {
		passwordDialog.dismiss();
	}

	/**
	 * onSuccess and onFailure act as show and hide for the progress dialog; the isShowing checks
	 * make repeated calls harmless.
	 */
	@Override
	public void onSuccess() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onFailure() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showLoading() {
		onSuccess();
	}

	@Override
	public void hideLoading() {
		onFailure();
	}

	@Override
	public void showMessage(String message) {
		onFailure();
	}

	@Override
	public void onCompleted() {
		onFailure();
		// Closes whatever AlertDialog is held in dialog, then reloads the rows so the finished
		// change appears.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		refreshUserInfo();
	}
}
