/*
 * Fragment that builds the health-management screen: a list whose header shows either the standard
 * vitals-and-doctors panel or the pediatric (PDM) panel, and from which taps open other screens.
 * onCreateView reads the token (kept as typeCodes) and username from the application singleton,
 * then initData creates the progress dialog, the shared HttpHandler, the list view and the header,
 * in that order. onResume uses whether the PDM header exists to choose which latest data to fetch,
 * and both fetches report back through the same httpHandler. Avatar bitmaps arrive as EventBus
 * events, and bindDoctors fills the three doctor slots that the doctor click listener reads back.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.HealthyFragmentApdater;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders.BitmapHolder;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.service.PdmMonitorApi;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmDiagnosticRecordActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmReportAnalysisActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmSelfMonitorActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIHealthEducateRemindActivity;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.viewbean.ConsultDoctorBean;
import com.fenvenix.shortcake_sf_patient.viewbean.MyDoctorTeamVo;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.List;
import de.greenrobot.event.EventBus;

public class HealthyFragment extends Fragment {

    protected static final String TAG = "HealthyFragment";

    private View rootView;
    private Activity activity;

    /**
     * Created in initData and shared by both fetch paths in onResume, so onResume depends on
     * onCreateView having run first.
     */
    HttpHandler httpHandler;

    CustomProgressDialog progressDialog;
    List<ConsultDoctorBean> doctorList;
    /**
     * Comma-separated codes taken from the application token; addHeaders calls split on it, so it
     * must be non-null before initData runs.
     */
    String typeCodes;
    private String userId;
    private ListView listView;
    HealthyFragmentApdater adapter;
    private View topView;
    /**
     * Non-null only when addHeaders picked the PDM header; onResume uses this as its switch
     * between the two fetches.
     */
    private View pdmTopView;
    /**
     * Assigned only in createTopView, so avatar updates can show only on the standard header.
     */
    private ImageView iconView;
    TextView bloodText;
    TextView bloodHintText;
    TextView bpuText;
    TextView bpdText;
    TextView bpuHintText;
    TextView bpdHintText;
    TextView bmiHintText;
    TextView recordText;
    TextView bmiText;
    TextView doctor1Text;
    TextView doctor2Text;
    TextView doctor3Text;
    TextView pefText;
    TextView actText;
    TextView slashLine;
    private UserInfoService userInfoService;
    /**
     * Both listeners are built at field initialisation with a reference to this fragment and only
     * run later on user taps.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HealthyItemClickListener(this);
    private View.OnClickListener clickListener = new HealthyDoctorClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_healthy, container, false);
        activity = getActivity();
        View titleView = rootView.findViewById(R.id.common_back);
        titleView.setVisibility(View.GONE);
        TextView titleTextView = (TextView) rootView.findViewById(R.id.common_title);
        titleTextView.setText(activity.getString(R.string.health_management));
        rootView.findViewById(R.id.common_tv_right).setOnClickListener(new OpenScreenClickListener(activity, HealthyBaiduMaps.class));
        adapter = new HealthyFragmentApdater(getActivity());
        // Must be read before initData, because addHeaders splits this value to pick the header.
        typeCodes = SysApplication.getInstance().getToken();
        userId = SysApplication.getInstance().getUsername();
        initData();
        // listView is assigned inside initData, so the adapter can only be set after it; headers
        // are also added before setAdapter, which older Android versions require.
        listView.setAdapter(adapter);
        // onCreateView can run again for the same fragment instance while unregistering waits
        // until onDestroy, so the guard avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers BitmapHolder events to this method on the main thread; events with a null
     * bitmap leave the current avatar unchanged.
     */
    public void onEventMainThread(BitmapHolder bitmapHolder) {
        if (bitmapHolder.getBitmap() != null) {
            iconView.setImageBitmap(bitmapHolder.getBitmap());
        }
    }

    /**
     * Reads the stored user info for userId on every call; values 1 and 3 to 7 open screens, and
     * any other value, 2 included, does nothing.
     */
    protected void handleTopAction(int i) {
        UserInfoService userInfoService = new UserInfoService(getActivity());
        UserInfo userInfo = new UserInfo();
        userInfo = userInfoService.getUserInfo(userId);
        Intent intent;
        switch (i) {
            case 1:
                startActivity(new Intent(getActivity(), NewHealthySelfMonitorActivity.class).putExtra("userId", userId));
                break;
            case 3:
                startActivity(new Intent(getActivity(), UIHealthEducateRemindActivity.class));
                break;
            case 4:
                openHealthPlatform(userInfo);
                break;
            case 5:
                intent = new Intent(getActivity(), BrowserActivity.class);
                // At least one of card number or identity number must be present; otherwise a
                // toast is shown and nothing opens, the same check openHealthPlatform makes for
                // its page.
                if (userInfo == null || (StringUtil.isEmpty(userInfo.getCardNo()) && StringUtil.isEmpty(userInfo.getIdentityNo()))) {
                    Toast.makeText(getActivity(), "找不到相关个人信息记录", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("url", ApiUrls.SEHR_WEB + "/view/personinfo/consultInfoToPlatform.jsp" + buildQuery(userInfo));
                    startActivity(intent);
                }
                break;
            case 6:
                startActivity(new Intent(getActivity(), UIHealthyManageActivity.class).putExtra("healthyManagerUserid", userId));
                break;
            case 7:
                intent = new Intent(getActivity(), BrowserActivity.class);
                // Opens a bundled HTML page from the app assets rather than a server page.
                intent.putExtra("url", "file:///android_asset/html/sf-handbook.html");
                startActivity(intent);
                break;
        }
    }

    private void openHealthPlatform(UserInfo userInfo) {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        if (userInfo == null || (StringUtil.isEmpty(userInfo.getCardNo()) && StringUtil.isEmpty(userInfo.getIdentityNo()))) {
            Toast.makeText(getActivity(), "找不到相关个人信息记录", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("url", ApiUrls.SEHR_WEB + "/view/personinfo/healthToPlatform.jsp" + buildQuery(userInfo));
            startActivity(intent);
        }
    }

    /**
     * Builds the query for both platform pages; with identity number "A1" and card number "B2" the
     * result is "?idNo=A1&cardNo=B2&visitFlag=H", and each value passes through safeString first.
     */
    private String buildQuery(UserInfo userInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("idNo").append("=").append(StringUtil.safeString(userInfo.getIdentityNo()));
        sb.append("&").append("cardNo").append("=").append(StringUtil.safeString(userInfo.getCardNo()));
        sb.append("&visitFlag=H");

        return sb.toString();
    }

    /**
     * Positions 1 to 3 open the diagnostic record (with style "Diagnosis"), the self-monitor
     * screen and the report analysis screen; other positions are ignored.
     */
    protected void handleFeatureClick(int position) {
        switch (position) {
            case 1:
                Intent intent = new Intent(getActivity(), HealthyPdmDiagnosticRecordActivity.class);
                intent.putExtra("style", "Diagnosis");
                startActivity(intent);
                break;
            case 2:
                startActivity(new Intent(getActivity(), HealthyPdmSelfMonitorActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), HealthyPdmReportAnalysisActivity.class));
                break;
        }
    }

    /**
     * Inflates the standard header and caches its views in fields that bindDoctors and
     * onEventMainThread write into later; all three doctor slots share one click listener.
     */
    private View createTopView() {
        topView = View.inflate(activity, R.layout.healthy_sfn_top, null);
        iconView = (ImageView) topView.findViewById(R.id.detail_icon);
        bloodText = (TextView) topView.findViewById(R.id.p_d_blood);
        bpuText = (TextView) topView.findViewById(R.id.p_d_bpu);
        bpdText = (TextView) topView.findViewById(R.id.p_d_bpd);
        bloodHintText = (TextView) topView.findViewById(R.id.p_d_blood_hint);
        bpuHintText = (TextView) topView.findViewById(R.id.p_d_bpu_hint);
        bpdHintText = (TextView) topView.findViewById(R.id.p_d_bpd_hint);
        recordText = (TextView) topView.findViewById(R.id.detail_tv_record);
        bmiText = (TextView) topView.findViewById(R.id.detail_tv_bmi);
        bmiHintText = (TextView) topView.findViewById(R.id.detail_tv_bmi_hint);
        doctor1Text = (TextView) topView.findViewById(R.id.h_doctor1);
        doctor2Text = (TextView) topView.findViewById(R.id.h_doctor2);
        doctor3Text = (TextView) topView.findViewById(R.id.h_doctor3);
        slashLine = (TextView) topView.findViewById(R.id.slash_line);
        doctor1Text.setOnClickListener(clickListener);
        doctor2Text.setOnClickListener(clickListener);
        doctor3Text.setOnClickListener(clickListener);
        recordText.setOnClickListener(new OpenScreenClickListener(activity, HealthyTreatmentProramActivity.class));

        // Shows an avatar already held by the downloader for this user straight away; a later
        // BitmapHolder event can replace it.
        ImageDownLoader downLoader = new ImageDownLoader(getActivity());
        if (downLoader.getBitmap(userId) != null) {
            iconView.setImageBitmap(downLoader.getBitmap(userId));
        }
        return topView;
    }

    /**
     * The PDM header exposes only the pef and act text views and has no avatar or doctor slots.
     */
    private View createPdmTopView() {
        pdmTopView = View.inflate(activity, R.layout.healthy_pdm_top, null);
        pefText = (TextView) pdmTopView.findViewById(R.id.pef_text);
        actText = (TextView) pdmTopView.findViewById(R.id.act_text);

        return pdmTopView;
    }

    /**
     * The dialog is shown only while the fragment is visible to the user; the handler is built
     * before the list, and the list before the headers, because addHeaders needs listView.
     */
    public void initData() {
        progressDialog = CustomProgressDialog.show(activity);
        if (getUserVisibleHint()) {
            progressDialog.show();
        }
        httpHandler = new HealthyInfoHandler(this, getActivity());
        initListView();
        addHeaders();
        userInfoService = new UserInfoService(activity);
    }

    // A single type code "3" gets the PDM header; everything else gets the standard header
    private void addHeaders() {
        // A single "0", "1", "2" or unknown code gets a non-selectable standard header; several
        // codes, e.g. "1,3", also get the standard header, but through the one-argument overload,
        // which leaves the header selectable.
        String[] codes = this.typeCodes.split(",");
        if (codes.length == 1) {
            if (codes[0].equals("0") || codes[0].equals("1") || codes[0].equals("2")) {
                listView.addHeaderView(createTopView(), null, false);
            } else if (codes[0].equals("3")) {
                listView.addHeaderView(createPdmTopView(), null, false);
            } else {
                listView.addHeaderView(createTopView(), null, false);
            }
        } else {
            listView.addHeaderView(createTopView());
        }
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.healthy_sfn_listview);
        // Attached once here; with a header present, ListView counts the header as position 0 in
        // the positions it reports.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The results of either request go to the same httpHandler built in initData.
        if (pdmTopView != null) {
            PdmMonitorApi pdmMonitorApi = new PdmMonitorApi(activity, httpHandler);
            pdmMonitorApi.fetchLatestPediatricRecord(userId);

        } else {
            HealthyMonitorService healthyMonitorService = new HealthyMonitorService(activity, httpHandler);
            healthyMonitorService.fetchLatestData();
        }

    }

    /**
     * Maps "专科医生" to slot 1, "全科医生" to slot 2 and "健康管理师" to slot 3, storing the doctor id in each
     * view's tag for the click listener. Unknown types are skipped, and slots with no match keep
     * their previous text. The loop stops once all three slots are filled, so for [A 专科医生, B 全科医生,
     * C 健康管理师, D 专科医生] slot 1 shows A, while a repeat seen before that point overwrites the
     * earlier name.
     */
    public void bindDoctors(List<MyDoctorTeamVo> myDoctors) {
        boolean hasDoctor1=false,hasDoctor2=false,hasDoctor3=false;
        for (int i = 0; i < myDoctors.size(); i++) {
            switch (myDoctors.get(i).getDoctorType()) {
                case "健康管理师":
                    doctor3Text.setText(myDoctors.get(i).getDoctorName());
                    doctor3Text.setTag(myDoctors.get(i).getDoctorId());
                    hasDoctor3=true;
                    break;
                case "专科医生":
                    doctor1Text.setText(myDoctors.get(i).getDoctorName());
                    doctor1Text.setTag(myDoctors.get(i).getDoctorId());
                    hasDoctor1=true;
                    break;
                case "全科医生":
                    doctor2Text.setText(myDoctors.get(i).getDoctorName());
                    doctor2Text.setTag(myDoctors.get(i).getDoctorId());
                    hasDoctor2=true;
                    break;
            }
            if (hasDoctor1&&hasDoctor2&&hasDoctor3){
                break;
            }
        }
    }
}
