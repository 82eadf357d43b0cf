/*
 * Lists community organizations for signing. onCreate builds the title, the list and its adapter,
 * and binds clicks. It then asks SignedDataRepository to load the organizations, with this
 * activity as the callback view. The repository answers through onSuccess, onFailure and
 * showCommunities; showCommunities replaces the adapter's data and refreshes the list.
 * SignedCommunityItemClickListener handles item taps and is given this activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.adapter.SignedCommunityAdapter;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedCommunityBean;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.List;

public class SignedCommunitysActivity extends BaseActivity implements
		View.OnClickListener, SignedCallbacks.SignedCommunityListView {

	/**
	 * Holds the list from the last showCommunities call; null until the first one.
	 */
	List<SignedCommunityBean> communities;

	private TextView backButton;
	private ListView listView;
	private SignedCommunityAdapter adapter;
	private SignedDataRepository presenter;
	private CustomProgressDialog progressDialog;

	/**
	 * Created when the field is initialized, before onCreate runs, with a reference to this
	 * activity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SignedCommunityItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_community_list);
		initTitle();
		initList();
		bindListeners();
		// The load starts last, after the adapter exists and the listeners are bound, so
		// showCommunities has an adapter to fill.
		loadCommunities();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText(R.string.signed_community_list);
		backButton = (TextView) findViewById(R.id.common_back);
	}

	private void initList() {
		// The dialog obtained here is reused by onSuccess and onFailure.
		progressDialog = CustomProgressDialog.show(this);
		listView = (ListView) findViewById(R.id.signed_community_lv);
		adapter = new SignedCommunityAdapter(this, listView);
		listView.setAdapter(adapter);
	}

	private void loadCommunities() {
		// The repository is created on the first load and reused after that.
		if (presenter == null) {
			presenter = new SignedDataRepository(this);
		}
		presenter.loadOrgList(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess() {
		progressDialog.show();
	}

	@Override
	public void onFailure() {
		// The null and isShowing checks make dismissal a no-op when no dialog is showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showCommunities(List<SignedCommunityBean> orgs) {
		communities = orgs;
		adapter.setCommunities(communities);
		adapter.notifyDataSetChanged();
	}

}
