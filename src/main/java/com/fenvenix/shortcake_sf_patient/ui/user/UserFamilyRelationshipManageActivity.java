/*
 * Family-relation list screen: each onResume asks UserInfoService for the current user's
 * relations, and the service answers through the RelationView callbacks. showRelations fills a
 * FamilyRelationAdapter, while removeRelationAt drops one row from the held list. The
 * tv_relation_add view opens UserFamilyRelationshipAddActivity, and returning from it triggers a
 * fresh load through onResume.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.FamilyRelationAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.viewbean.FamilyRelationBean;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SwipeListView;
import com.fenvenix.shortcake_sf_patient.widget.SwipeListViewListener;

import java.util.List;

/**
 * 亲情关联管理界面
 */
public class UserFamilyRelationshipManageActivity extends BaseActivity implements
		View.OnClickListener, UserContract.RelationView {

	protected static final String TAG = "UserFamilyRelationshipManageActivity";
	
	SwipeListView listView;
	
	private FamilyRelationAdapter adapter;
	
	int selectedPosition = -1;
	
	private CustomProgressDialog progressDialog;
	
	private UserInfoService bindingService;
	
	/**
	 * Built at field initialization with this activity, then attached to the list on the first
	 * showRelations call.
	 */
	private SwipeListViewListener swipeListener = new RelationSwipeListener(this);
	
	/**
	 * The list last passed to showRelations; removeRelationAt edits it in place.
	 */
	private List<FamilyRelationBean> relations;
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_relationship_manage);
		
		// Created before initViews and before onResume triggers the first load, so loadRelations
		// always has a service.
		bindingService = new UserInfoService(this, this);
		
		initViews();
		
		SysApplication.getInstance().addActivity(this);
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		// Loading on every resume also refreshes the list after the add screen finishes.
		loadRelations();
		super.onResume();
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.common.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Cancels any pending relation request before the activity is deregistered.
		bindingService.cancelRelationRequest();
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}
	
	
	private void initViews() {
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("请稍后...");
		
		((TextView)findViewById(R.id.common_title)).setText("亲情关联");
		listView = (SwipeListView)findViewById(R.id.id_swipelistview);
		
		findViewById(R.id.common_back).setOnClickListener(this);
		View view = View.inflate(this, R.layout.view_family_relationship_add, null);
		// The footer is added before any adapter is set, which older Android ListView versions
		// require.
		listView.addFooterView(view);
		findViewById(R.id.tv_relation_add).setOnClickListener(this);
	}
	
	
	private void loadRelations(){
		bindingService.loadRelations(SysApplication.getInstance().getUsername());
	}
	
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		
		case R.id.tv_relation_add:
			startActivity(new Intent(this, UserFamilyRelationshipAddActivity.class));
			break;
		
		default:
			break;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RelationView#onSuccess()
	 */
	@Override
	public void onSuccess() {
		progressDialog.show();
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RelationView#onFailure()
	 */
	@Override
	public void onFailure() {
		if( progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}

	/* (non-Javadoc)
	 * @see com.fenvenix.shortcake_sf_patient.ui.user.UserContract.RelationView#showRelations(java.util.List)
	 */
	@Override
	public void showRelations(List<FamilyRelationBean> relations) {
		this.relations = relations;
		// The first result creates the adapter with the service and list view, sets it and
		// attaches the swipe listener; later results only swap the data and notify.
		if(adapter == null){
			adapter = new FamilyRelationAdapter(this, bindingService, listView);
			adapter.setData(relations);
			listView.setAdapter(adapter);
			listView.setSwipeListViewListener(swipeListener);
		}else{
			adapter.setData(relations);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void removeRelationAt(int position) {
        // position must be a valid index in relations, which needs showRelations to have run
        // first; otherwise remove throws.
        relations.remove(position);
        adapter.notifyDataSetChanged();
        // Closes any swiped-open row so none stays open after the rows shift.
        listView.closeOpenedItems();
	}
	
}
