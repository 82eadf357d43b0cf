/*
 * Shows the signed family's member list and its contracted doctor, reloading both through the
 * repository each time the screen resumes. The repository answers through the MemberView
 * callbacks. onSuccess and onFailure show and hide the progress dialog. showMember fills the list
 * and decides whether the doctor row and unbind button appear, and onSaveSucceeded hides them
 * after an unbind. The family bean kept by showMember is later read by the click handler to open
 * the doctor detail screen or to build the unbind confirmation dialog, whose confirm callback is
 * an ArchiveDialogListener holding this activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.FamilySignArchiveAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedDataRepository;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedDoctorDetailActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedHealthyProfileActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberBean;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import java.util.List;

public class UserFamilySignArchiveActivity extends BaseActivity
		implements View.OnClickListener, UserContract.MemberView {

	private CustomProgressDialog progressDialog;
	private LinearLayout doctorLayout;
	private TextView doctorNameView;
	private Button deleteButton;
	/**
	 * Created on the first unbind click and reused afterwards, so its message keeps the doctor
	 * name from that first click.
	 */
	SimpleDialog unbindDialog;
	private ListView familyListView;
	/**
	 * Last bean passed to showMember; it is null until the first load answers, and the doctor-row
	 * and unbind clicks read it.
	 */
	FamilyMemberBean familyBean;
	List<FamilyMemberListBean> memberList;
	/**
	 * Static, so each onCreate of any instance overwrites it with that instance's class name.
	 */
	protected static String activityTag;
	private SignedDataRepository signPresenter;
	UserInfoService userService;
	private FamilySignArchiveAdapter familyAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_sign_archive);
		activityTag = this.getClass().toString();
		userService = new UserInfoService(this,this);
		signPresenter = new SignedDataRepository(this);
		initViews();

		// Add activity to the management queue
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		// Loading runs on every resume, not only in onCreate, so returning from the add-member or
		// doctor screens shows fresh data.
		loadFamilyData();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	private void initViews() {
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("请稍后...");
		((TextView)findViewById(R.id.common_title)).setText("家庭签约档案");
		familyListView = (ListView)findViewById(R.id.id_swipelistview);
		doctorNameView = (TextView)findViewById(R.id.tv_doctor_name);
		View foot = View.inflate(this, R.layout.activity_family_sign_archive_foot,null);
		doctorLayout = (LinearLayout)findViewById(R.id.tv_doc_name);
		// The footer holding the add-member entry is attached here, before showMember sets the
		// adapter; on older platform versions a ListView accepts footers only before its adapter
		// is set.
		familyListView.addFooterView(foot);
		findViewById(R.id.common_back).setOnClickListener(this);
		deleteButton = (Button)findViewById(R.id.bt_sign_del);
		deleteButton.setOnClickListener(this);
		doctorLayout.setOnClickListener(this);
		foot.findViewById(R.id.tv_foot_add).setOnClickListener(this);
		familyListView.setOnItemClickListener(new ArchiveItemClickListener(this));
	}
	private void loadFamilyData() {
		signPresenter.loadFamily(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.tv_foot_add:
			gotoSign();
			break;
		case R.id.tv_doc_name:
			// The friend id is the doctor id with a "_d" suffix, so doctor id 42 gives 42_d.
			startActivity(new Intent(this, SignedDoctorDetailActivity.class).putExtra("doctorId", familyBean.getDoctorId())
					.putExtra("doctorName", familyBean.getDoctorName()).putExtra("friendId", familyBean.getDoctorId() + "_d")
					.putExtra("isSignedFamily", true));
			break;
		case R.id.bt_sign_del:
			//解除签约
			if(familyBean!=null&&!StringUtil.isBlank(familyBean.getDoctorId())){
				if(unbindDialog==null){
					unbindDialog = new SimpleDialog(this, null, "您确定与"+familyBean.getDoctorName()+"解除签约?", "确认", "取消");
					unbindDialog.setListener(dialogListener);
				}
				unbindDialog.show();
			}else{
				Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	private void gotoSign() {
		Intent intent  = new Intent();
		intent.setClass(this, SignedHealthyProfileActivity.class);
		//1为添加家庭新成员
		intent.putExtra("profileOwner", "1");
		startActivity(intent);
	}

	@Override
	public void onSuccess() {
		progressDialog.show();
	}

	@Override
	public void onFailure() {
		// Guarded by isShowing, so a failure with no dialog on screen does nothing.
		if(this.progressDialog.isShowing())
			this.progressDialog.dismiss();		
	}
	
	@Override
	public void showMember(FamilyMemberBean member) {
		this.familyBean = member;
		
		// A null bean or a null member list counts as a data error; an empty list is handled below
		// as "no data".
		if(familyBean!=null&&familyBean.getMemberList()!=null){
			memberList = familyBean.getMemberList();
			// The adapter is built once, and later loads only swap its data and notify, so the
			// list keeps the same adapter across resumes.
			if(familyAdapter==null){
				familyAdapter = new FamilySignArchiveAdapter(this,familyListView);
				familyAdapter.setData(memberList);
				familyListView.setAdapter(familyAdapter);
			}else{
				familyAdapter.setData(memberList);
				familyAdapter.notifyDataSetChanged();
			}
			if(familyBean.getMemberList().size() ==0){
				//没有成员数据
				((TextView) this.findViewById(R.id.no_msg)).setText("暂无数据");
				((TextView) this.findViewById(R.id.no_msg)).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_content).setVisibility(View.GONE);
			}else{
				//有成员数据，判断是否有医生名字，并且签约状态是否正常
				if(!StringUtil.isBlank(member.getDoctorName())&&"1".equals(familyBean.getSignStatus())){
					doctorNameView.setText(member.getDoctorName());
					doctorLayout.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);
				}else{
					doctorLayout.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
				}
				findViewById(R.id.no_msg).setVisibility(View.GONE);
				findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
			}
		}else{
			Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
		}		
	}

	/**
	 * Built by a field initializer, so it exists before onCreate and before any unbind dialog
	 * reads it.
	 */
	SimpleDialog.ConfirmCallback dialogListener = new ArchiveDialogListener(this);

	@Override
	public void onSaveSucceeded() {
		// The dialog is dismissed only if it was created and is showing; the member list is left
		// as it is until the next resume reloads it.
		if(unbindDialog!=null&&unbindDialog.isShowing()){
			unbindDialog.dismiss();
		}
		doctorLayout.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
	}
}
