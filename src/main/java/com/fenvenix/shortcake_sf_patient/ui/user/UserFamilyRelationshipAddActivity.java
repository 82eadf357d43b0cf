/*
 * Family-relation adding screen whose inputs depend on the stored city code: "194" shows a phone
 * and password pair, "195" shows name, card number and ID number. On confirm it checks that a zone
 * code is stored, then passes the branch's values to UserInfoService.addRelation. The service
 * answers through the RefreshView callbacks: onSuccess shows the progress dialog, onFailure hides
 * it and onRefresh closes the screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

/**
 * 亲情关联添加界面
 */
public class UserFamilyRelationshipAddActivity extends BaseActivity implements
		View.OnClickListener, UserContract.RefreshView {
	
	/**
	 * 姓名
	 */
	private EditText nameEdit;
	
	/**
	 * 身份证
	 */
	private EditText idNoEdit;
	
	/**
	 * 卡号
	 */
	private EditText cardNoEdit;
	
	/**
	 * 手机号
	 */
	private EditText phoneEdit;
	
	/**
	 * 卡密码
	 */
	EditText passwordEdit;
	
	private CustomProgressDialog progressDialog;
	
	private UserInfoService bindingService;
	
	/**
	 * Read once in initViews with "194" as default; onClick switches on it again so it reads only
	 * the fields that initViews assigned.
	 */
	private String cityCode;
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_relationship_add);
		
		initViews();
		
		SysApplication.getInstance().addActivity(this);
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Cancels any pending add request before the activity is deregistered from SysApplication.
		bindingService.cancelAddRequest();
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}
	
	
	private void initViews() {
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("正在关联...");
		
		((TextView)findViewById(R.id.common_title)).setText(R.string.family_relationship_add_title);
		
		cityCode = (String)PrefsUtil.get(this, "MY_BAIDU_CITY_CODE", "194");//城市代号
		// Only the matching branch assigns its EditText fields; the others stay null, and an
		// unknown code assigns none and leaves both layouts as inflated.
		switch (cityCode) {
		case "194":
			findViewById(R.id.ll_xiamen).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_putian).setVisibility(View.GONE);
			
			phoneEdit = (EditText)findViewById(R.id.relationship_phone);//卡号
			passwordEdit = (EditText)findViewById(R.id.relationship_password);//密码
			
			passwordEdit.setInputType( InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS|InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			
			passwordEdit.addTextChangedListener( new RelationshipTextWatcher(this) );
			break;
		
		case "195":
			findViewById(R.id.ll_xiamen).setVisibility(View.GONE);
			findViewById(R.id.ll_putian).setVisibility(View.VISIBLE);
			
			nameEdit = (EditText)findViewById(R.id.et_name);//姓名
			cardNoEdit = (EditText)findViewById(R.id.et_cardno);//卡号
			idNoEdit = (EditText)findViewById(R.id.et_idno);//身份证
			break;
			
		default:
			break;
		}
		findViewById(R.id.bt_relationship_button).setOnClickListener(this);//确定按钮  事件定义
		findViewById(R.id.common_back).setOnClickListener(this);
		
		bindingService = new UserInfoService(this, this);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_relationship_button:
			
			// The zone code must be stored even though it is not passed here; a blank value stops
			// the request with a toast.
			if(StringUtil.isBlank((String)PrefsUtil.get(this, "MY_ZONE_CODE", ""))){
				Toast.makeText(this, "获取地区编码失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Inputs are passed as they are; with a city code other than "194" or "195" the click
			// sends nothing.
			switch (cityCode) {
			case "194":
				// For "194" the name and ID arguments are empty, and the upper-cased phone number
				// takes the slot the "195" branch fills with the card number.
				bindingService.addRelation(
						cityCode, 
						"",
						"", 
						phoneEdit.getText().toString().toUpperCase(), 
						passwordEdit.getText().toString());
				break;
				
			case "195":
				// For "195" the password argument is empty and the card number is upper-cased,
				// e.g. "x9" becomes "X9".
				bindingService.addRelation(
						cityCode, 
						nameEdit.getText().toString(),
						idNoEdit.getText().toString(), 
						cardNoEdit.getText().toString().toUpperCase(), 
						"");
				break;
			default:
				break;
			}
			break;
			
		case R.id.common_back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RefreshView#onSuccess()
	 */
	@Override
	public void onSuccess() {
		// Shows the dialog without checking isShowing first, unlike onFailure.
		progressDialog.show();
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RefreshView#onFailure()
	 */
	@Override
	public void onFailure() {
		if( progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RefreshView#onRefresh()
	 */
	@Override
	public void onRefresh() {
		finish();
	}
	
}
