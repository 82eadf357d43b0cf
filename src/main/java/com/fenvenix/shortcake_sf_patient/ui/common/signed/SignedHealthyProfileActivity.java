/*
 * Shows and edits a health archive for signing, either the signed-in user's own (profileOwner "0",
 * the default) or a family member's ("1"), chosen by the "profileOwner" and "archiveId" intent
 * extras. onCreate lays out the page for that owner and fills the form from cached user info, a
 * user-info download, or an archive loaded through SignedDataRepository. One onClick handler
 * serves every button. Save and add-member serialise the fields with Gson and pass the JSON to the
 * repository, and signing first asks for confirmation. The repository answers through the
 * SignedCallbacks.HealthyArchiveView methods, and showSaveResult picks the next step from
 * profileOwner and pendingSubmit.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedHealthyArchive;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedHealthyArchiveForm;
import com.fenvenix.shortcake_sf_patient.util.DesEncryptUtil;
import com.fenvenix.shortcake_sf_patient.util.IdCardUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 签约健康档案类
 */
public class SignedHealthyProfileActivity extends BaseActivity implements View.OnClickListener,
        SignedCallbacks.HealthyArchiveView {
    private TextView backText;
    AlertDialog relationDialog;
    private AlertDialog.Builder relationDialogBuilder;
    private AlertDialog.Builder sexDialogBuilder;
    AlertDialog sexDialog;
    TextView relationText;
    private EditText nameEdit;
    EditText idCardEdit;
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
    private Button signButton;
    private Button saveButton;
    private Button deleteButton;
    private TextView addMemberText;
    ImageView deleteIcon;
    private CheckBox agreeCheckBox;

    private ListView familyListView;

    private SignedFamilyMemberAdapter familyAdapter;

    /**
     * Created lazily by loadProfileData, loadFamilyMembers or onClick, whichever runs first, so
     * each of them checks for null before use.
     */
    SignedDataRepository presenter;

    /**
     * The one list instance given to familyAdapter; showFamilyMembers clears and refills it in
     * place instead of replacing it.
     */
    List<FamilyMemberListBean> familyMembers;

    /**
     * If true when a save of the user's own archive succeeds, showSaveResult goes on to
     * signArchive; showSaveResult sets it back to false after every save result, success or not.
     */
    boolean pendingSubmit = false;

    // 记录当前的页面为档案本人的档案(0)或是家庭成员的档案(1)
    private String profileOwner = "0";

    /**
     * A blank value means there is no existing archive: a family-member page then loads nothing
     * and hides delete. When it is present, initViews locks relation, name, ID card and sex.
     */
    private String archiveId;

    private CustomProgressDialog progressDialog;

    public SignedHealthyProfileActivity() {
        familyMembers = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signed_healthy_profile);

        // A missing or blank extra keeps the default "0".
        if (!StringUtil.isBlank(getIntent().getStringExtra("profileOwner"))) {
            profileOwner = getIntent().getStringExtra("profileOwner");
        }

        archiveId = getIntent().getStringExtra("archiveId");

        initTitleBar();
        initViews();
        // Runs after initViews because it and its callbacks write into the views found there. It
        // also runs before bindListeners, so the synchronous setText calls in fillUserInfo happen
        // before the ID-card text watcher is attached.
        loadProfileData();
        bindListeners();

        // Registered with SysApplication here and handed back through finishActivity in onDestroy.
        SysApplication.getInstance().addActivity(this);
    }

    private void loadProfileData() {
        // Any owner other than "1" falls into default, so "0" and unknown values load the user's
        // own data.
        switch(profileOwner) {
            default:   // 加载当前用户的个人档案信息
                // Own data is filled only when no archiveId is given; with an archiveId this
                // branch loads nothing.
                if (StringUtil.isBlank(archiveId)) {
                    // The stored flag, false by default, picks the local copy over a fresh
                    // download; the cast expects the preference to hold a Boolean.
                    boolean down = (boolean) PrefsUtil.get(SignedHealthyProfileActivity.this,
                            "isDownLoadUserInfo", false);
                    if (down) {
                        // 加载本地的个人信息
                        fillUserInfo();
                    } else {
                        UserInfoService userInfoService = new UserInfoService(this);
                        // The downloaded result is delivered to SignedHealthyProfileOwnerListener,
                        // which is given this activity.
                        userInfoService.loadUserInfo(
                                new SignedHealthyProfileOwnerListener(SignedHealthyProfileActivity.this),
                                SignedHealthyProfileActivity.this);
                    }
                }
                break;
            case "1":   // 加载家庭成员的个人档案信息
                // A family-member page without an archiveId is a new member, so the form starts
                // empty.
                if (!StringUtil.isBlank(archiveId)) {
                    if (presenter == null) {
                        presenter = new SignedDataRepository(this);
                    }
                    presenter.loadHealthArchive(archiveId, this);
                }
                break;
        }
    }

    /**
     * Reads the cached UserInfo for the current username; a null record leaves every field as it
     * is.
     */
    final void fillUserInfo() {
        UserInfoService dataService = new UserInfoService(this);
        UserInfo userInfo = dataService.getUserInfo(SysApplication.getInstance().getUsername());

        if (userInfo != null) {
            nameEdit.setText(userInfo.getUserName());

            if (!StringUtil.isBlank(userInfo.getIdentityNo())) {
                try {
                    // The stored identity number is 3DES-encrypted, and any decryption failure
                    // clears the field.
                    String tempIdCard = DesEncryptUtil.decrypt3Des(userInfo.getIdentityNo(),
                            "YOUR_3DES_KEY", "YOUR_IV");
                    idCardEdit.setText(tempIdCard);
                } catch (Exception ex) {
                    idCardEdit.setText("");
                }
            }

            // Sex is stored as a code and shown as its SEX_CODE_MAP label; a blank code shows an
            // empty string.
            sexText.setText(StringUtil.isBlank(userInfo.getSex()) ? "" :
                    AppConstants.SEX_CODE_MAP.get(userInfo.getSex()));
            phoneEdit.setText(userInfo.getMobilePhone());
            addressEdit.setText(userInfo.getContactAddress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a member page that was added or deleted
        // reloads the family list.
        loadFamilyMembers();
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
        // onSuccess shows this progress dialog and onFailure dismisses it.
        progressDialog = CustomProgressDialog.show(SignedHealthyProfileActivity.this);

        relationText = (TextView) findViewById(R.id.relation_tv);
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

        familyListView = (ListView) findViewById(R.id.family_members_lv);

        agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);

        addMemberText = (TextView) findViewById(R.id.add_member_tv);
        signButton = (Button) findViewById(R.id.bt_sign);
        saveButton = (Button) findViewById(R.id.bt_save);
        deleteButton = (Button) findViewById(R.id.bt_delete);
        deleteIcon = (ImageView) findViewById(R.id.delete_iv);

        // For the own archive, name, ID card and sex come from the account and are disabled. For a
        // family member, the relation row, save and delete are shown, and add-member, sign, the
        // agreement and the family list are hidden.
        switch(profileOwner) {
            default:   // 当前用户的个人档案信息，基本信息不可修改
                nameEdit.setEnabled(false);
                idCardEdit.setEnabled(false);
                sexText.setEnabled(false);
                break;
            case "1":   // 加载家庭成员的个人档案信息
                findViewById(R.id.relation_rl).setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                addMemberText.setVisibility(View.GONE);
                signButton.setVisibility(View.GONE);
                findViewById(R.id.read_agreement_ll).setVisibility(View.GONE);
                familyListView.setVisibility(View.GONE);

                if (!StringUtil.isBlank(archiveId)) {
                    // An existing member's relation label comes from the "relation" intent extra.
                    setRelationText(archiveId);
                } else {
                    // There is no archive yet, so there is nothing to delete.
                    deleteButton.setVisibility(View.GONE);
                }
                break;
        }

        if (!StringUtil.isBlank(archiveId)) {   // 已有档案时不可修改基本信息
            relationText.setEnabled(false);
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
            sexText.setEnabled(false);
        }

        // The adapter starts empty and is filled by showFamilyMembers.
        familyAdapter = new SignedFamilyMemberAdapter(this, familyListView);
        familyListView.setAdapter(familyAdapter);
    }

    private void setRelationText(String archiveId) {
        relationText.setText(AppConstants.RELATION_CODE_MAP.get(getIntent().getStringExtra("relation")));
    }

    private void loadFamilyMembers() {
        if (presenter == null) {
            presenter = new SignedDataRepository(this);
        }
        
        if ("0".equals(profileOwner)) { // 仅在加载当前用户的档案时，显示其家庭成员列表
            presenter.loadFamily(this);
        }
    }

    /**
     * All clickable views share onClick, which switches on the view id; the ID-card watcher and
     * the item-click listener are separate classes given this activity.
     */
    private void bindListeners() {
        relationText.setOnClickListener(this);
        backText.setOnClickListener(this);
        addMemberText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        findViewById(R.id.read_agreement_tv).setOnClickListener(this);
        idCardEdit.addTextChangedListener(new HealthyProfileTextWatcher(this));
        familyListView.setOnItemClickListener(new FamilyMemberItemClickListener(this));
    }

    private void showRelationDialog() {
        // The array order defines the option indexes, so each label's RELATION_CODE_MAP value must
        // be its position as a numeric string. For example, a current label coded "2" preselects
        // 父亲. The current text must be empty or a key of the map, because Integer.valueOf(null)
        // throws NumberFormatException.
        String[] relations = new String[]{"其他", "配偶", "父亲", "母亲", "儿子", "女儿"};

        relationDialogBuilder = new AlertDialog.Builder(this);
        relationDialogBuilder.setTitle("选择你们的关系");
        int optionIndex = 0;
        if (!StringUtil.isBlank(relationText.getText().toString())) {
            optionIndex = Integer.valueOf(AppConstants.RELATION_CODE_MAP.get(relationText.getText().toString()));
        }

        // Only builds the dialog; onClick calls relationDialogBuilder.show() right after, so this
        // must run first.
        relationDialogBuilder.setSingleChoiceItems(relations, optionIndex, new GenderPickerListener(this));
    }

    private void showSexDialog() {
        String[] relations = new String[]{"男", "女"};
        sexDialogBuilder = new AlertDialog.Builder(this);
        sexDialogBuilder.setTitle("选择性别");
        int optionIndex = 0;

        // Any other text, including empty, preselects 男.
        if (sexText.getText().toString().equals("女")) {
            optionIndex = 1;
        }

        sexDialogBuilder.setSingleChoiceItems(relations, optionIndex, new RelationPickerListener(this));
    }

    /**
     * Checks in order and stops at the first failure, each with its own toast: the agreement box
     * for the own archive or a chosen relation otherwise, then name, then sex, then ID card.
     */
    private boolean validateForm() {
        if ("0".equals(profileOwner)) {
            if (!agreeCheckBox.isChecked()) {
                Toast.makeText(SignedHealthyProfileActivity.this, "请先阅读并同意相关的协议说明", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (StringUtil.isBlank(relationText.getText().toString())) {
                Toast.makeText(SignedHealthyProfileActivity.this, "请选择你们的关系", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (StringUtil.isBlank(nameEdit.getText().toString())) {
            Toast.makeText(SignedHealthyProfileActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtil.isBlank(sexText.getText().toString())) {
            Toast.makeText(SignedHealthyProfileActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            // checkIdCard returns a blank string for a valid number and non-blank text otherwise;
            // a ParseException from it also counts as invalid.
            if (!StringUtil.isBlank(IdCardUtil.checkIdCard(idCardEdit.getText().toString()))) {
                Toast.makeText(SignedHealthyProfileActivity.this, "请输入有效的18位身份证号码", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        } catch (ParseException ex) {
            Toast.makeText(SignedHealthyProfileActivity.this, "请输入有效的18位身份证号码", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Serialises every form field with Gson. Blank height and weight are left unset, so Gson omits
     * them, since it skips null fields by default. Non-numeric text in those fields makes
     * Float.valueOf throw NumberFormatException; buildCheckedFormJson answers it with a toast.
     */
    final String buildFormJson() {
        SignedHealthyArchiveForm form = new SignedHealthyArchiveForm();
        form.setUserName(nameEdit.getText().toString());
        // Labels are turned back into codes; a label missing from the map gives null, so the field
        // is left out of the JSON.
        form.setRelationType(AppConstants.RELATION_CODE_MAP.get(relationText.getText().toString()));
        form.setIdentityNo(idCardEdit.getText().toString());
        form.setAddress(addressEdit.getText().toString());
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

    /**
     * The form JSON, or null after a toast when height or weight is no number.
     */
    final String buildCheckedFormJson() {
        try {
            return buildFormJson();
        } catch (NumberFormatException ex) {
            Toast.makeText(this, "请输入有效的身高和体重", Toast.LENGTH_SHORT).show();
            return null;
        }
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

            case R.id.delete_iv:
                idCardEdit.setText("");
                break;

            case R.id.input_sex_tv:
                showSexDialog();
                sexDialog = sexDialogBuilder.show();
                break;

            case R.id.bt_save:
                // initViews shows save only on family-member pages. It validates fully before
                // sending, and on success showSaveResult closes the page.
                if (validateForm()) {
                    String formJson = buildCheckedFormJson();
                    if (formJson == null) {
                        break;
                    }
                    Log.d(getClass().getSimpleName(), "提交的家庭成员档案表单JSON是：" + formJson);

                    presenter.saveHealthArchive(formJson, this);
                }

                break;

            case R.id.relation_tv:
                showRelationDialog();
                relationDialog = relationDialogBuilder.show();
                break;

            case R.id.add_member_tv:    // 先将档案保存一下，再跳转到新添加的页面
                // No validateForm here: the own archive is saved as it stands, and showSaveResult
                // opens a new member page only when the save succeeds and pendingSubmit is false.
                String formJson = buildCheckedFormJson();
                if (formJson == null) {
                    break;
                }

                presenter.saveHealthArchive(formJson, this);

                break;

            case R.id.read_agreement_tv:
                Intent intent = new Intent();
                intent.setClass(SignedHealthyProfileActivity.this, SignedReadAgreementActivity.class);
                startActivity(intent);
                break;

            case R.id.bt_sign:
                // After validation the user confirms in a non-cancelable dialog, and
                // ConfirmSignDialogListener handles the answer.
                if (validateForm()) {
                    SimpleDialog dialog = new SimpleDialog(this, "", "是否确认提交申请？", "确认", "取消");
                    dialog.setListener(new ConfirmSignDialogListener(SignedHealthyProfileActivity.this, dialog));
                    dialog.setCancelable(false);
                    dialog.show();
                }

                break;

            case R.id.bt_delete:
                // Deleting also needs confirmation; DeleteMemberDialogListener acts on it and
                // onDeleteMemberResult reports back.
                SimpleDialog dialog = new SimpleDialog(this, "", "确认删除？", "删除", "取消");
                dialog.setListener(new DeleteMemberDialogListener(SignedHealthyProfileActivity.this, dialog));
                dialog.setCancelable(false);
                dialog.show();

                break;
        }
    }

    @Override
    public void onSuccess() {
        // Called when a repository request starts. onFailure only dismisses the dialog, and the
        // result callbacks call onFailure first for that reason.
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
        // A null archive leaves the form unchanged; a null height or weight shows as empty text.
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
            // The sex code is turned into its label for display.
            sexText.setText(AppConstants.SEX_CODE_MAP.get(archive.getSex()));
            lifeStyleEdit.setText(archive.getHabits());
        }
    }

    @Override
    public void showUpdateStatus(boolean result) {
        // Reports the sign request. On success it opens SignedApplySuccessActivity without
        // finishing this page.
        if (result) {
            Toast.makeText(SignedHealthyProfileActivity.this, "提交签约申请成功。", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setClass(SignedHealthyProfileActivity.this, SignedApplySuccessActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(SignedHealthyProfileActivity.this, "提交签约申请失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFamilyMembers(List<FamilyMemberListBean> familyMemberList) {
        // Clearing first stops repeated loads from onResume from duplicating members.
        familyMembers.clear();
        
        if (familyMemberList != null && familyMemberList.size() > 0) {
            // This removes the item from the caller's list itself; for example, three entries from
            // the repository leave two rows.
            familyMemberList.remove(0); // 第一项不在列表中显示
        }

        if (familyMemberList != null) {
            familyMembers.addAll(familyMemberList);
        }

        familyAdapter.setFamilyMembers(familyMembers);
        // The divider line after the list appears once there is at least one member.
        if (familyMembers != null && familyMembers.size() > 0) {
            findViewById(R.id.line_end_listview).setVisibility(View.VISIBLE);
        }

        // The height is fixed after the adapter holds the new data, so every current row is
        // measured.
        fixListViewHeight(familyListView);
        familyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSaveResult(boolean result, String msg) {
        // Dismisses the progress dialog before acting on the result.
        onFailure();

        if (result) {
            if ("0".equals(profileOwner)) {
                if (pendingSubmit) {    // 保存档案后接着提交签约申请
                    presenter.signArchive(getIntent().getStringExtra("doctorId"), this);
                } else {
                    // Without a pending sign, a successful save of the own archive opens a blank
                    // family-member page: profileOwner "1" and no archiveId, so delete is hidden
                    // and the basic fields are editable.
                    Intent intent = new Intent();
                    intent.setClass(SignedHealthyProfileActivity.this,
                            SignedHealthyProfileActivity.class);
                    intent.putExtra("profileOwner", "1");
                    startActivity(intent);
                }
            } else {
                // A family member's page closes after saving; if the page below is the own-archive
                // page, its onResume reloads the list.
                finish();
            }
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

        pendingSubmit = false;
    }

    @Override
    public void onDeleteMemberResult(boolean result) {
        onFailure();

        if (result) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the list height so that every row fits without the list scrolling: the sum of each
     * row's measured height plus one divider between each pair. For example, three 120 px rows
     * with a 2 px divider give 360 + 2 × 2 = 364.
     */
    public static void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
                    View listItem = listAdapter.getView(index, null, listView);
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // size.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight
                        + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
                listView.setLayoutParams(params);
            }
        }
    }
}
