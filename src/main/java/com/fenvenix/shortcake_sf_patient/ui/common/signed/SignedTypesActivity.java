/*
 * Lists the service types a user can sign up for and hands taps to SignedTypesItemClickListener.
 * onCreate builds the title, list and adapter, binds clicks, then asks SignedDataRepository to
 * load subjects with this activity as the view. bindListeners needs the list view and back button
 * to exist first, which fixes that order. The repository's onSuccess and onFailure calls show and
 * hide the progress dialog. showSubjects delivers the data and stores it for the click listener.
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
import com.fenvenix.shortcake_sf_patient.ui.common.signed.adapter.SignedTypesAdapter;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedSubjectBean;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.List;

/**
 * 选择服务类型
 */
public class SignedTypesActivity extends BaseActivity implements
        View.OnClickListener, SignedCallbacks.SignedSubjectListView {

    private TextView backButton;
    private ListView listView;
    private SignedTypesAdapter adapter;
    private CustomProgressDialog progressDialog;
    private SignedDataRepository presenter;
    /**
     * Built at field initialisation, before onCreate, and it reads the activity's fields only when
     * a row is tapped.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            new SignedTypesItemClickListener(this);

    /**
     * Package-visible so SignedTypesItemClickListener can read them. Both stay null until
     * showSubjects runs, and the list has no rows before then.
     */
    List<SignedSubjectBean> subjects;
    String signedCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signed_type_list);
        initTitleBar();
        initAdapter();
        bindListeners();
        initPresenter();
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    private void initTitleBar() {
        ((TextView) this.findViewById(R.id.common_title))
                .setText(R.string.signed_type);
        backButton = (TextView) findViewById(R.id.common_back);
    }

    private void initAdapter() {
        // The progress dialog must exist here, before initPresenter starts the load that calls
        // onSuccess on it.
        progressDialog = CustomProgressDialog.show(this);
        listView = (ListView) findViewById(R.id.signed_type_lv);
        adapter = new SignedTypesAdapter(this, listView);
        listView.setAdapter(adapter);
    }

    private void initPresenter() {
        // The repository is created once and reused if this method runs again.
        if (presenter == null) {
            presenter = new SignedDataRepository(this);
        }
        presenter.loadSubjectList(this);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            default:
                break;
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
    public void showSubjects(List<SignedSubjectBean> subjectLists, String signedCodeStr) {
        subjects = subjectLists;
        signedCodes = signedCodeStr;
        // The adapter gets the same list reference, so tapped positions match the entries of
        // subjects in the listener.
        adapter.setSubjects(subjects);
        adapter.notifyDataSetChanged();
    }

}
