/*
 * Activity that shows one blood-glucose self-monitoring record passed in as a SelfMonitorBean
 * extra and lets its owner edit the value and remark on the day it was taken. onCreate fills the
 * views from the intent in one of two ways, chosen by the chat SDK login state, then attaches the
 * text watcher, then applies editability. The remark code drives which of the two radio buttons
 * looks checked. Saving validates the value and either posts the record as JSON to the server when
 * logged in, or updates the local database record and closes.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.HealthyRecordUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HealthyGlucoseDetailsMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Dialog id that onCreateDialog accepts; other ids show nothing.
     */
    private static final int DATE_DIALOG = 1;
    private TextView dateText;
    private TextView dataSourceText;
    EditText bloodSugarEdit;
    RadioButton firstRadio;
    RadioButton secondRadio;
    private RadioGroup radioGroup;
    private TextView saveText;
    /**
     * Remark code sent on save; loaded from the bean and expected to change through the radio
     * group listener.
     */
    String remark;
    private String monitorId;
    private String monitorValue;
    private String ownerId;
    private String dataSource;
    private Date monitorDate;
    final Calendar calendar = Calendar.getInstance();
    /**
     * The fixed-width pattern always yields 16 characters, which uploadRecord relies on for its
     * substring offsets.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private SelfMonitorBean monitorBean = new SelfMonitorBean();
    /**
     * Captured once at construction; used both in the upload URL and to decide whether the viewer
     * owns the record.
     */
    private String userId = SysApplication.getInstance().getUsername();
    private RadioGroup.OnCheckedChangeListener checkedListener = new HealthyGlucoseRadioListener(this);
    private View.OnClickListener backListener = new HealthyGlucoseBackListener(this);

    /**
     * Splits the formatted timestamp by position: characters 0 to 9 give the yyyy-MM-dd date and
     * 11 to 15 the HH:mm time, skipping the space at index 10.
     */
    private void uploadRecord() {
        String submitTime;
        String submitDate;
        submitTime = dateFormat.format(monitorDate);
        submitDate = submitTime.substring(0, 10);
        submitTime = submitTime.substring(11, 16);
        Map<String, String> params = new HashMap<String, String>();
        params.put("monitorId", monitorId);
        // The monitor type code and the empty data source are fixed for every upload; only the id,
        // date, time, value and remark vary.
        params.put("monitorType", "2");
        params.put("monitorDate", submitDate);
        params.put("monitorTime", submitTime);
        params.put("monitorData", bloodSugarEdit.getText().toString());
        params.put("dataSource", "");
        params.put("remark", remark);
        Gson gson = new Gson();
        String loginJsonStr = gson.toJson(params);
        Log.d("loginJsonStr", "" + loginJsonStr);

        RequestParams request;
        String url;
        request = new RequestParams();
        // The whole JSON map travels as a single "content" query-string parameter, even though the
        // request method is POST.
        request.addQueryStringParameter("content", loginJsonStr);
        url = ApiUrls.DEMO_SC_WEB + "/selfmonitor/diabetes/" + userId + ".do";
        HttpUtils httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
        // The response, success or failure, is handled by the callback, which receives this
        // activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, request, new HealthyGlucoseUpdateCallBack(this));
    }

    /**
     * Looks the record up by numeric id, so monitorId must parse as an integer or Integer.valueOf
     * throws; the success toast and finish follow the save call.
     */
    private void updateLocalRecord() {
        HealthyMonitorService service = new HealthyMonitorService(this);
        LocalHealthyMonitorRecord record = service.findRecordById(Integer.valueOf(monitorId));
        if (record != null) {
            record.setRemark(remark);
            record.setMonitorData(bloodSugarEdit.getText().toString());
            HealthyRecordUtil.updateRecord(record);
        }
        service.saveOrUpdateRecord(record);
        Toast.makeText(this, "血糖数据修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glucose_detail_msg);
        SysApplication.getInstance().addActivity(this);
        initTitleBar();
        initViews();
        // The same login check decides in onClick whether saving goes to the server or the local
        // database.
        if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
            loadFromIntentSynced();
        } else {
            loadFromIntentManual();
        }
        // Added after the loaders have set the initial text, so filling the field does not trigger
        // the watcher.
        addTextWatcher();
        // Runs last because it overrides the enabled states that the radio setters applied while
        // loading.
        applyEditability(monitorBean);
    }

    /**
     * The highlighted button is disabled so it cannot be tapped again, and the other stays
     * enabled; applyEditability may change these states afterwards.
     */
    protected void setSecondRadioChecked() {
        firstRadio.setBackgroundResource(R.drawable.shape_detaimsg_button_uncheck);
        secondRadio.setBackgroundResource(R.drawable.shape_detaimsg_button_checked);
        firstRadio.setTextColor(Color.parseColor("#9f9f9f"));
        secondRadio.setTextColor(Color.parseColor("#D9F8FC"));
        firstRadio.setEnabled(true);
        secondRadio.setEnabled(false);
    }

    protected void setFirstRadioChecked() {
        firstRadio.setBackgroundResource(R.drawable.shape_detaimsg_button_checked);
        secondRadio.setBackgroundResource(R.drawable.shape_detaimsg_button_uncheck);
        firstRadio.setTextColor(Color.parseColor("#D9F8FC"));
        secondRadio.setTextColor(Color.parseColor("#9f9f9f"));
        firstRadio.setEnabled(false);
        secondRadio.setEnabled(true);
    }

    /**
     * Used for remark "1": neither button is highlighted and both stay enabled.
     */
    protected void setNoRadioChecked() {
        firstRadio.setBackgroundResource(R.drawable.shape_detaimsg_button_uncheck);
        secondRadio.setBackgroundResource(R.drawable.shape_detaimsg_button_uncheck);
        firstRadio.setTextColor(Color.parseColor("#9f9f9f"));
        secondRadio.setTextColor(Color.parseColor("#9f9f9f"));

        firstRadio.setEnabled(true);
        secondRadio.setEnabled(true);
    }

    private void initTitleBar() {
        findViewById(R.id.common_back).setOnClickListener(backListener);
        ((TextView)findViewById(R.id.common_title)).setText("详细信息");
    }
    private void initViews() {
        bloodSugarEdit = (EditText) findViewById(R.id.blood_sugar_value);
        dateText = (TextView) findViewById(R.id.date_value);
        dataSourceText = (TextView) findViewById(R.id.data_resource_value);
        radioGroup = (RadioGroup) findViewById(R.id.detailmsg_radioGroup);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        firstRadio = (RadioButton) findViewById(R.id.detailmsg_radio0);
        secondRadio = (RadioButton) findViewById(R.id.detailmsg_radio1);
    }

    @SuppressLint("SimpleDateFormat")
    private void loadFromIntentSynced() {
        Intent intent = getIntent();
        ownerId = intent.getStringExtra("isMyUserID");
        monitorBean = (SelfMonitorBean) intent.getSerializableExtra("selfMonitorBean");
        monitorId = monitorBean.monitorId;
        monitorValue = monitorBean.getMonitorData() == null ? "" : String.valueOf(monitorBean.getMonitorData());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        monitorDate = monitorBean.getMonitorTime();
        String date = sdf.format(monitorDate);
        dataSource = monitorBean.getDataSource();
        remark = monitorBean.getRemark();
        bloodSugarEdit.setText(monitorValue);
        dateText.setText(date);
        dataSourceText.setText(dataSource);
        if ("1".equals(remark)) {
            setNoRadioChecked();
        } else if ("2".equals(remark)) {
            setFirstRadioChecked();
        }else{
            setSecondRadioChecked();
        }
    }

    /**
     * Clears ownerId, so applyEditability treats the viewer as the owner, and shows a fixed
     * data-source label instead of the bean's.
     */
    private void loadFromIntentManual() {
        Intent intent = getIntent();
        ownerId = "";
        monitorBean = (SelfMonitorBean) intent.getSerializableExtra("selfMonitorBean");
        monitorId = monitorBean.monitorId;
        monitorValue = monitorBean.getMonitorData() == null ? "" : String.valueOf(monitorBean.getMonitorData());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        monitorDate = monitorBean.getMonitorTime();
        String date = sdf.format(monitorDate);
        dataSource = monitorBean.getDataSource();
        remark = monitorBean.getRemark();
        bloodSugarEdit.setText(monitorValue);
        dateText.setText(date);
        dataSourceText.setText("手工录入");
        if ("1".equals(remark)) {
            setNoRadioChecked();
        } else if ("2".equals(remark)) {
            setFirstRadioChecked();
        }else{
            setSecondRadioChecked();
        }
    }

    private void addTextWatcher() {
        bloodSugarEdit.addTextChangedListener(new GlucoseInputWatcher2(this));
    }

    // Only today's records can be edited, and only by their owner
    private void applyEditability(SelfMonitorBean bean) {
        // DateUtil labels the record's day; only the label shown is treated as today, and every
        // other day locks all inputs.
        String todayDate = DateUtil.getDayLabel(bean.getMonitorTime());
        if ("今天".equals(todayDate)) {
            if (StringUtil.isEmpty(ownerId) || ownerId.equals(userId)) {
                findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);
                saveText = (TextView) findViewById(R.id.common_tv_right);
                saveText.setText("保存");
                saveText.setOnClickListener(this);
                String dataSourceCode = bean.getDataSourceCode();
                // Source code "1" unlocks the value and date; any other source keeps them locked
                // while still allowing the remark radios to change.
                switch (dataSourceCode) {
                    case "1":
                        bloodSugarEdit.setEnabled(true);
                        dateText.setEnabled(true);
                        firstRadio.setEnabled(true);
                        secondRadio.setEnabled(true);
                        break;
                    default:
                        bloodSugarEdit.setEnabled(false);
                        dateText.setEnabled(false);
                        firstRadio.setEnabled(true);
                        secondRadio.setEnabled(true);
                }
            } else {
                bloodSugarEdit.setEnabled(false);
                dateText.setEnabled(false);
                firstRadio.setEnabled(false);
                secondRadio.setEnabled(false);
            }
        } else {
            bloodSugarEdit.setEnabled(false);
            dateText.setEnabled(false);
            firstRadio.setEnabled(false);
            secondRadio.setEnabled(false);
        }
    }

    /**
     * Reads year, month and day from fixed positions of the "yyyy-MM-dd HH:mm" text in dateText;
     * the picker cannot go past the current time, and the method always returns null because it
     * shows the dialog itself.
     */
    protected Dialog onCreateDialog(TextView view, int id) {
        String textStr;
        switch (id) {
            case DATE_DIALOG:
                textStr = dateText.getText().subSequence(0, 4).toString();
                int year = Integer.valueOf(textStr);
                textStr = dateText.getText().subSequence(5, 7).toString();
                int month = Integer.valueOf(textStr);
                textStr = dateText.getText().subSequence(8, 10).toString();
                int day = Integer.valueOf(textStr);
                DatePickerDialog _date = new DatePickerDialog(this, new GlucoseDateSetListener2(this, view), year, month, day);
                _date.getDatePicker().setMaxDate(System.currentTimeMillis());
                _date.show();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_tv_right:
                // The decimal field takes digits and one point, so a lone point counts as empty.
                if (StringUtil.isEmpty(bloodSugarEdit.getText().toString().replace(".", ""))) {
                    Toast.makeText(HealthyGlucoseDetailsMsgActivity.this, "请填写血糖值", Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(bloodSugarEdit.getText().toString()) > 33.3) {
                    Toast.makeText(HealthyGlucoseDetailsMsgActivity.this, "血糖最大值不允许超过33.3mmol/L", Toast.LENGTH_SHORT).show();
                } else {
                    // Logged-in users upload to the server, and the local record is updated only
                    // when not logged in.
                    if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
                        uploadRecord();
                    } else {
                        updateLocalRecord();
                    }
                }
                break;
        }
    }

}
