/*
 * Lists the doctors of one organization, whose code comes from the orgCode Intent extra. onCreate
 * sets the title, builds the search box, the list and its adapter, and binds clicks. It then asks
 * SignedDataRepository to load the doctors, with this activity as the callback view. showDoctors
 * replaces the adapter's data and refreshes the list. SignedDoctorSearchWatcher handles typing in
 * the search box and SignedDoctorItemClickListener handles item taps; both are given this
 * activity.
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
import com.fenvenix.shortcake_sf_patient.ui.common.signed.adapter.SignedDoctorAdapter;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedDoctorBean;
import com.fenvenix.shortcake_sf_patient.widget.ClearEditText;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.List;

public class SignedDoctorsActivity extends BaseActivity implements
		View.OnClickListener, SignedCallbacks.SignedDoctorListView {

	private TextView backButton;
	private ListView listView;
	private ClearEditText searchEdit;
	private SignedDataRepository presenter;
	private CustomProgressDialog progressDialog;

	/**
	 * Holds the list from the last showDoctors call; null until the first one.
	 */
	List<SignedDoctorBean> doctors;
	SignedDoctorAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new SignedDoctorItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_doctor_list);
		initTitle();
		initList();
		bindListeners();
		// The load starts after the adapter and the listeners are in place, so a result always has
		// an adapter to fill.
		loadDoctors();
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

	private void initList() {
		progressDialog = CustomProgressDialog.show(this);
		searchEdit = (ClearEditText) findViewById(R.id.search_doctor_cet);
		searchEdit.addTextChangedListener(new SignedDoctorSearchWatcher(this));
		listView = (ListView) findViewById(R.id.signed_doctor_lv);
		adapter = new SignedDoctorAdapter(this,listView);
		listView.setAdapter(adapter);
	}

	private void loadDoctors() {
		// The repository is created on the first load and reused after that.
		if (presenter == null) {
			presenter = new SignedDataRepository(this);
		}
		// If the orgCode extra is missing, null is passed to the repository.
		presenter.loadDoctorList(getIntent().getStringExtra("orgCode"), this);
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
		// Dismisses only when the dialog exists and is showing, so a failure when nothing is
		// showing changes nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showDoctors(List<SignedDoctorBean> doctorList) {
		doctors = doctorList;
		// The adapter gets the new list and is then told to redraw; without notifyDataSetChanged
		// the ListView keeps showing the old rows.
		adapter.setDoctors(doctors);
		adapter.notifyDataSetChanged();
	}
}
