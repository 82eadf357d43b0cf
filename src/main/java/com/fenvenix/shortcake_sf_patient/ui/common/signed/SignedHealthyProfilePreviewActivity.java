/*
 * Shows a saved health archive, chosen by the "archiveId" intent extra, and lets the user edit and
 * save it again. onCreate finds the views, asks SignedDataRepository to load the archive, and
 * binds the back and save clicks to onClick. The repository answers through the
 * SignedCallbacks.HealthyArchiveView methods: showHealthyArchive fills the form, onSuccess and
 * onFailure show and hide a shared progress dialog, and showSaveResult reports the save. The
 * family, sign-status and delete callbacks are empty.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedHealthyArchive;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedHealthyArchiveForm;
import com.fenvenix.shortcake_sf_patient.util.IdCardUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.ParseException;
import java.util.List;

/**
 * 描述: 预览健康档案类
 */
public class SignedHealthyProfilePreviewActivity extends BaseActivity implements View.OnClickListener,
        SignedCallbacks.HealthyArchiveView {
    private TextView backText;
    private EditText nameEdit;
    private EditText idCardEdit;
    TextView sexText;
    private EditText phoneEdit;
    private EditText heightEdit;
    private EditText weightEdit;
    private EditText diseaseEdit;
    private EditText addressEdit;
    private EditText drugEdit;
    private EditText allergyEdit;
    private EditText examinationEdit;
    private EditText lifeStyleEdit;
    private Button saveButton;

    AlertDialog sexDialog;
    private AlertDialog.Builder sexDialogBuilder;

    /**
     * Created lazily by loadArchive or by the first click, whichever comes first.
     */
    private SignedDataRepository presenter;

    /**
     * A missing or blank value leaves the form empty, because loadArchive then does nothing.
     */
    private String archiveId;

    private CustomProgressDialog progressDialog;

    public SignedHealthyProfilePreviewActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signed_healthy_preview_profile);

        archiveId = getIntent().getStringExtra("archiveId");

        initTitleBar();
        initViews();
        // Runs after initViews because showHealthyArchive writes into the views found there.
        loadArchive();
        bindListeners();

        // Registered with SysApplication here and handed back through finishActivity in onDestroy.
        SysApplication.getInstance().addActivity(this);
    }

    private void loadArchive() {
        if (!StringUtil.isBlank(archiveId)) {   // 加载档案信息
            if (presenter == null) {
                presenter = new SignedDataRepository(this);
            }
            presenter.loadHealthArchive(archiveId, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.common_title);
        titleText.setText("健康档案");
        backText = (TextView) findViewById(R.id.common_back);
    }

    private void initViews() {
        // onSuccess shows this dialog and onFailure dismisses it.
        progressDialog = CustomProgressDialog.show(SignedHealthyProfilePreviewActivity.this);

        nameEdit = (EditText) findViewById(R.id.input_name_tv);
        idCardEdit = (EditText) findViewById(R.id.input_idcard_tv);
        sexText = (TextView) findViewById(R.id.input_sex_tv);
        phoneEdit = (EditText) findViewById(R.id.input_phone_tv);
        addressEdit = (EditText) findViewById(R.id.input_address_tv);
        heightEdit = (EditText) findViewById(R.id.input_height_tv);
        weightEdit = (EditText) findViewById(R.id.input_weight_tv);
        diseaseEdit = (EditText) findViewById(R.id.input_disease_descrip_tv);
        drugEdit = (EditText) findViewById(R.id.input_drug_usering_tv);
        examinationEdit = (EditText) findViewById(R.id.input_examination_tv);
        lifeStyleEdit = (EditText) findViewById(R.id.input_life_style_tv);
        allergyEdit = (EditText) findViewById(R.id.input_allergy_tv);

        saveButton = (Button) findViewById(R.id.bt_save);
    }

    /**
     * Only back and save get the click handler here.
     */
    private void bindListeners() {
        backText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void showSexDialog() {
        String[] relations = new String[]{"男", "女"};
        sexDialogBuilder = new AlertDialog.Builder(this);
        sexDialogBuilder.setTitle("选择性别");
        int optionIndex = 0;

        if (sexText.getText().toString().equals("女")) {
            optionIndex = 1;
        }

        sexDialogBuilder.setSingleChoiceItems(relations, optionIndex, new SignedOptionClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            presenter = new SignedDataRepository(this);
        }

        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            case R.id.input_sex_tv:
                showSexDialog();
                sexDialog = sexDialogBuilder.show();
                break;

            case R.id.bt_save:
                // Only the ID card is checked here. Name, sex and other fields may be blank.
                // Non-numeric height or weight shows a toast and stops the save.
                if (validateIdCard()) {
                    String formJson;
                    try {
                        formJson = buildFormJson();
                    } catch (NumberFormatException ex) {
                        Toast.makeText(SignedHealthyProfilePreviewActivity.this, "请输入有效的身高和体重", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    presenter.saveHealthArchive(formJson, this);
                }

                break;
        }
    }

    /**
     * Applies the same ID-card rule as the full profile page. A blank result from checkIdCard
     * means valid; non-blank text or a ParseException shows a toast and returns false.
     */
    private boolean validateIdCard() {
        try {
            if (!StringUtil.isBlank(IdCardUtil.checkIdCard(idCardEdit.getText().toString()))) {
                Toast.makeText(SignedHealthyProfilePreviewActivity.this, "请输入有效的18位身份证号码", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        } catch (ParseException ex) {
            Toast.makeText(SignedHealthyProfilePreviewActivity.this, "请输入有效的18位身份证号码", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Like the full page's builder but with no relation type, so the JSON carries none. Blank
     * height and weight stay unset, and non-numeric values throw NumberFormatException, which
     * onClick catches.
     */
    private String buildFormJson() {
        SignedHealthyArchiveForm form = new SignedHealthyArchiveForm();
        form.setUserName(nameEdit.getText().toString());
        form.setIdentityNo(idCardEdit.getText().toString());
        form.setAddress(addressEdit.getText().toString());
        // The sex label is turned back into its code; a label missing from SEX_CODE_MAP gives
        // null, so Gson leaves the field out.
        form.setSex(AppConstants.SEX_CODE_MAP.get(sexText.getText().toString()));
        form.setPhoneNo(phoneEdit.getText().toString());

        if (!StringUtil.isBlank(heightEdit.getText().toString())) {
            form.setHeight(Float.valueOf(heightEdit.getText().toString()));
        }

        if (!StringUtil.isBlank(weightEdit.getText().toString())) {
            form.setWeight(Float.valueOf(weightEdit.getText().toString()));
        }

        form.setHabits(lifeStyleEdit.getText().toString());
        form.setDisease(diseaseEdit.getText().toString());
        form.setDrugUse(drugEdit.getText().toString());
        form.setAllergic(allergyEdit.getText().toString());
        form.setExamResult(examinationEdit.getText().toString());

        Gson gson = new Gson();
        return gson.toJson(form);
    }

    @Override
    public void onSuccess() {
        // Called when a repository request starts, so the progress dialog shows while the request
        // runs.
        progressDialog.show();
    }

    @Override
    public void onFailure() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showHealthyArchive(SignedHealthyArchive archive) {
        // A null archive leaves the form unchanged; a null height or weight shows as empty text,
        // and the sex code is shown as its label.
        if (archive != null) {
            nameEdit.setText(archive.getUserName());
            idCardEdit.setText(archive.getIdentityNo());
            phoneEdit.setText(archive.getPhoneNo());
            heightEdit.setText(archive.getHeight() == null ? "" : archive.getHeight().toString());
            weightEdit.setText(archive.getWeight() == null ? "" : archive.getWeight().toString());
            diseaseEdit.setText(archive.getDisease());
            allergyEdit.setText(archive.getAllergic());
            drugEdit.setText(archive.getDrugUse());
            examinationEdit.setText(archive.getExamResult());
            addressEdit.setText(archive.getAddress());
            sexText.setText(AppConstants.SEX_CODE_MAP.get(archive.getSex()));
            lifeStyleEdit.setText(archive.getHabits());
        }
    }

    @Override
    public void showUpdateStatus(boolean result) {

    }

    @Override
    public void showFamilyMembers(List<FamilyMemberListBean> familyMemberList) {

    }

    @Override
    public void showSaveResult(boolean result, String msg) {
        // On success it shows a toast and closes the page; on failure it shows the repository's
        // message and keeps the edits on screen.
        if (result) {
            Toast.makeText(SignedHealthyProfilePreviewActivity.this, "个人档案更新成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(SignedHealthyProfilePreviewActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteMemberResult(boolean result) {

    }
}
