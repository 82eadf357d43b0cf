/*
 * Card-binding screen: it checks name, ID number, card number and, for city code "194", a
 * password, validates the ID through IdCardUtil, then sends the fields to
 * UserInfoService.bindCard. The service reports back through the MessageView callbacks, where
 * onSuccess shows the progress dialog, onFailure hides it and showText handles the reply. A reply
 * that Gson maps to UserInfo is stored and the screen closes; a blank or unparseable reply falls
 * back to loading user info with CardNoBindingListener. The stored city code also decides which
 * inputs are shown.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.Base64Coder;
import com.fenvenix.shortcake_sf_patient.util.IdCardUtil;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 就诊卡绑定界面
 */
public class UserCardNoBindingActivity extends BaseActivity implements
		View.OnClickListener, UserContract.MessageView {

	/**
	 * 卡号
	 */
	private EditText cardNoEdit;

	/**
	 * 身份证
	 */
	private EditText identityNoEdit;
	
	/**
	 * 姓名
	 */
	private EditText userNameEdit;
	
	/**
	 * 卡密码
	 */
	EditText passwordEdit;
	
	/**
	 * Built in initViews through CustomProgressDialog.show; onSuccess and onFailure toggle it.
	 */
	private CustomProgressDialog progressDialog;

	private UserInfoService bindingService;

	/**
	 * City code read from preferences with "" as default; an empty or unknown code leaves the
	 * layout as inflated and skips the password check in onClick.
	 */
	private String cityCode;

	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardno_binding);
		
		initViews();
		
		SysApplication.getInstance().addActivity(this);        
	}

	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}


	private void initViews() {
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("正在绑卡...");
		
		((TextView)findViewById(R.id.common_title)).setText(R.string.binding_title);
		userNameEdit = (EditText)findViewById(R.id.user_name);//姓名
		cardNoEdit = (EditText) findViewById(R.id.binding_cardno);//卡号
		passwordEdit = (EditText) findViewById(R.id.binding_password);//密码
		identityNoEdit = (EditText)findViewById(R.id.identity_num);//身份证
		
		// The password input masks its text, upper-cases letters and turns off suggestions.
		passwordEdit.setInputType( InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS|InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		
		//确定按钮  事件定义
		findViewById(R.id.conform_button).setOnClickListener(this);
		findViewById(R.id.common_back).setOnClickListener(this);
		
		bindingService = new UserInfoService(this, this);
		
		cityCode = (String)PrefsUtil.get(this, "MY_BAIDU_CITY_CODE", "");
		
		// Only "194" watches the password field, and only "195" hides the password row and
		// relabels the inputs; any other code changes nothing.
		switch (cityCode) {
		case "194":
			passwordEdit.addTextChangedListener( new CardNoTextWatcher(this) );
			break;
		
		case "195":
			identityNoEdit.setHint("身份证号");
			cardNoEdit.setHint("就诊卡号");
			
			((ImageView)findViewById(R.id.binding_cardno_iv)).setImageResource(R.drawable.cardid_icon);
			
			//莆田不录入密码，隐藏密码输入框，调用接口时使用空密码
			findViewById(R.id.binding_password_rl).setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

		
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.conform_button:
			
			if(StringUtil.isBlank( userNameEdit.getText().toString()) ){
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.isBlank( identityNoEdit.getText().toString()) ){
				Toast.makeText(this, "请输入身份证", Toast.LENGTH_SHORT).show();
				return;
			}

			if(StringUtil.isBlank( cardNoEdit.getText().toString()) ){
				Toast.makeText(this, "请输入绑定卡号", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if( "194".equals(cityCode)
				&& StringUtil.isBlank( passwordEdit.getText().toString()) ){
			
				Toast.makeText(this, "请输入绑卡密码", Toast.LENGTH_SHORT).show();
				return;
			}
			
			//验证
			String info = "身份证校验失败";
			// info starts as a failure message, so if IdCardUtil throws ParseException that
			// message is shown and binding stops; only a blank result lets the request go ahead.
			try {
				info = IdCardUtil.validate(identityNoEdit.getText().toString());
			} catch (ParseException e) {
			}
			if(!StringUtil.isBlank(info)){//校验信息不为空时提示
				Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			// Zone code comes from preferences with a fixed default; the card number is
			// upper-cased, e.g. "ab12" is sent as "AB12".
			Map<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("zoneCode", PrefsUtil.get(this, "MY_ZONE_CODE", "350200"));
			requestParams.put("userName", userNameEdit.getText().toString());
			requestParams.put("password", passwordEdit.getText().toString());
			requestParams.put("identityNo", identityNoEdit.getText().toString());
			requestParams.put("cardNo", cardNoEdit.getText().toString().toUpperCase());
			bindingService.bindCard(requestParams);
			break;

		case R.id.common_back:
			finish();
			break;
			
		default:
			break;
		}
		
	}


	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.MessageView#onSuccess()
	 */
	@Override
	public void onSuccess() {
		if( !progressDialog.isShowing() ){
			progressDialog.show();
		}
	}

	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.MessageView#onFailure()
	 */
	@Override
	public void onFailure() {
		if( progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.MessageView#showText(java.lang.String)
	 */
	@Override
	public void showText(String text) {
		// The success toast is shown before the reply is examined, on every path through this
		// method.
		Toast.makeText(getApplicationContext(), "绑卡成功", Toast.LENGTH_SHORT)
		.show();
		
		// A blank reply carries no user data, so user info is fetched through fallbackBind
		// instead.
		if( StringUtil.isBlank(text) ){
			fallbackBind();
		}else{
			Gson g = new Gson();
			UserInfo user = new UserInfo();
			try{
				user = g.fromJson(text, UserInfo.class);
				// A non-empty Base64 photo is decoded to a Bitmap and saved under the current
				// username.
				if(user.getUserPhoto()!=null && !user.getUserPhoto().equals("")){
					byte[] bytes = Base64Coder.decodeIgnoringWhitespace(user.getUserPhoto());
					Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					ImageDownLoader downloader = new ImageDownLoader(this);
					downloader.saveBitmap(bm, SysApplication.getInstance().getUsername());//设置用户图片
				}
				// Persists the parsed user, passes it to clearUserSession, then closes the screen.
				DbHelper.getDbUtils(this).saveOrUpdate(user);//保存用户信息
				bindingService.clearUserSession(user);
				finish();
			}catch(Exception e){
				//如果返回的不是登录，就调一次登录
				e.printStackTrace();
				// Any exception while parsing, decoding or saving ends here and takes the same
				// path as a blank reply.
				fallbackBind();
			}
			
		}
		
	}

	//降级处理
	public void fallbackBind(){
		//成功后调用登录接口
		onSuccess();
		// A separate UserInfoService, built without the view argument, loads the user info and
		// CardNoBindingListener receives the result; onSuccess above has already shown the
		// progress dialog.
		new UserInfoService(this)
		.loadUserInfo( 
				new CardNoBindingListener(this), 
				this);
	}
	
}
