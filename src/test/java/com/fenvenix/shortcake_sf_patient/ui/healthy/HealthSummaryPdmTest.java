/*
 * Robolectric tests of the health tab summary, HealthyFragment, and the screens reached from it,
 * for two accounts: one whose data gives the peak-flow header and the pdm screens, and a mixed one
 * with the standard header, a doctor link and glucose and pressure pages. Each test logs in by
 * phone, waits in summary() for entries and a header value, then opens a screen by clicking a list
 * position and following the intent it started. texts() flattens the visible TextViews of a view
 * tree into one string, so a whole row or page is compared in one assertion.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.clickCell;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.fill;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.follow;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.nextIntent;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static com.fenvenix.shortcake_sf_patient.ui.healthy.SelfMonitorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyAsthmaControlHistoryFragment;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyDrugFragment;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmDiagnosticRecordActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmHistoryDataActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmReportAnalysisActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmSelfMonitorActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPeakFlowValuesHistoryFragment;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthSummaryPdmTest {

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    private static HealthyFragment summary(String phone) {
        login(phone);
        // Fragment index 1 of the tab controller is the health summary.
        HealthyFragment summary = (HealthyFragment) openHealthTab().get().getTabController().getFragments()[1];
        // Only the peak-flow header sets pefText; otherwise doctor1Text is the header field that
        // must be filled.
        waitFor(() -> summary.adapter.getCount() > 0 && (summary.pefText != null ? summary.pefText : summary.doctor1Text).length() > 0);
        return summary;
    }

    /**
     * No view and id 0 are passed, so the entry is chosen by position alone; follow then yields
     * the started screen of that class.
     */
    private static <T extends android.app.Activity> T open(HealthyFragment summary, int position, Class<T> screen) {
        ((ListView) summary.getView().findViewById(R.id.healthy_sfn_listview)).performItemClick(null, position, 0);
        return follow(screen);
    }

    private static int count(android.app.Activity screen, int listId) {
        View list = screen.findViewById(listId);
        // Expandable lists are counted by groups, so children are not included.
        return list instanceof ExpandableListView ? ((ExpandableListView) list).getExpandableListAdapter().getGroupCount()
                : ((ListView) list).getAdapter().getCount();
    }

    private static String texts(View v) {
        if (!(v instanceof ViewGroup)) {
            // Each visible leaf TextView, buttons and edit boxes included, adds its text and a
            // '|'; only the leaf's own visibility is checked, not its parents'. A row with cells
            // 01-05, an empty cell and 600.0 gives 01-05||600.0|.
            return v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        }
        StringBuilder sb = new StringBuilder();
        // Children are walked depth first in child order, so the string follows the layout order.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String row(android.app.Activity screen, int listId, int index) {
        return row((ListView) screen.findViewById(listId), index);
    }

    private static String row(ListView list, int index) {
        // Each call inflates a fresh row with no view to recycle.
        return texts(list.getAdapter().getView(index, null, list));
    }

    private static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        return SelfMonitorTestSupport.page(host.getSupportFragmentManager(), type);
    }

    private static JSONObject serverResult(String path) throws Exception {
        // Reads the result object from the test server's JSON answer to a GET of that path.
        return new JSONObject(AppTestSupport.server("GET", path)).getJSONObject("result");
    }

    @Test
    public void pdmTokenShowsAsthmaHeaderAndItsThreeEntries() throws Exception {
        HealthyFragment summary = summary("13800000003");
        waitFor(() -> summary.actText.length() > 0);
        JSONObject latest = serverResult("/sc-web-external/pediatric/pediatricLastestRecord/10003.do");
        // The expected label comes from the server's own latest record: indicator ACT_0000 gives
        // the controlled label, any other value the uncontrolled one.
        String act = "ACT_0000".equals(latest.optString("actIndicator")) ? "受控" : "没有受控";
        // One string compares the peak-flow value, the control label and three entries at once.
        assertEquals(latest.getString("pefData") + " " + act + " 3", summary.pefText.getText() + " " + summary.actText.getText() + " " + summary.adapter.getCount());
        // The standard header's blood field is null for this account.
        assertEquals(null, summary.bloodText);
        HealthyPdmDiagnosticRecordActivity records = open(summary, 1, HealthyPdmDiagnosticRecordActivity.class);
        // Entry 1 on this account opens the diagnostic records, with 12 rows.
        assertEquals("诊断记录 12", ((TextView) records.findViewById(R.id.common_title)).getText() + " " + count(records, R.id.diagnostic_record_list));
    }

    @Test
    public void mixedTokenShowsStandardHeaderDoctorChatAndEntries() {
        HealthyFragment summary = summary("13800000004");
        // The mixed account shows the doctor's name in the header and seven entries.
        assertEquals("陈思远 7", summary.doctor1Text.getText() + " " + summary.adapter.getCount());
        // Tapping the doctor's name starts ChatActivity with friendId 1002.
        summary.doctor1Text.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity 1002", chat.getComponent().getClassName() + " " + chat.getStringExtra("friendId"));
        ((ListView) summary.getView().findViewById(R.id.healthy_sfn_listview)).performItemClick(null, 3, 0);
        // Entry 3 opens the health-education screen, and entry 7, clicked next, a web page whose
        // url extra names the bundled handbook.
        assertEquals("com.fenvenix.shortcake_sf_patient.ui.msg.UIHealthEducateRemindActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ((ListView) summary.getView().findViewById(R.id.healthy_sfn_listview)).performItemClick(null, 7, 0);
        assertEquals("file:///android_asset/html/sf-handbook.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void mixedTokenReachesItsOwnGlucoseAndPressurePagesFromTheSummaryAndTheTiles() {
        HealthyFragment summary = summary("13800000004");
        // On this account entry 1 opens NewHealthySelfMonitorActivity, whose glucose page is taken
        // from its fragments.
        HealthyGlucoseFragment glucose = fragment(open(summary, 1, NewHealthySelfMonitorActivity.class), HealthyGlucoseFragment.class);
        click(glucose, R.id.glucose_add);
        HealthyAddGlucoseDataActivity add = follow(HealthyAddGlucoseDataActivity.class);
        // A saved 6.6 reading becomes the glucose page's latest value once the save returns.
        fill(add, R.id.add_glucose_value, "6.6");
        click(add, R.id.common_tv_right);
        waitFor(() -> "6.6".equals(text(glucose, R.id.value_of_glu).getText().toString()));
        // The blood-pressure tile in the chat tab's grid, found by its label, opens the same
        // monitor screen for user 10004 at page index 1.
        clickCell(((MainActivity) summary.getActivity()).getTabController().getChatFragment().getView(), R.id.ruikang_gridview, "血压管理");
        Intent pressure = nextIntent(NewHealthySelfMonitorActivity.class);
        assertEquals("10004 1", pressure.getStringExtra("userId") + " " + pressure.getIntExtra("pageIndex", 0));
    }

    @Test
    public void managementPlanPagesTenAtATimeAndRefreshes() {
        UIHealthyManageActivity plan = open(summary("13800000004"), 6, UIHealthyManageActivity.class);
        ExpandableListView list = (ExpandableListView) plan.findViewById(R.id.expandlist);
        // The plan loads ten groups first; each scroll to the bottom asks for the next page.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        bottom(plan, list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 12);
        // The second page brought two more, making 12; the next attempt finds nothing, shows a
        // toast and leaves 12.
        bottom(plan, list);
        waitFor(() -> "没有更多信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        // Refreshing drops back to the first page of ten.
        plan.onRefresh();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
    }

    private static void bottom(UIHealthyManageActivity plan, ExpandableListView list) {
        // Selects the last row, lets the main looper run, then reports scroll state 0, the idle
        // state, so the screen sees the list at its end; the pass is made twice.
        for (int i = 0; i < 2; i++) {
            list.setSelection(list.getCount() - 1);
            idle();
            plan.onScrollStateChanged(list, 0);
        }
    }

    @Test
    public void followupRecordsAndTreatmentProgramme() {
        HealthyFragment summary = summary("13800000004");
        UIHealthyManageActivity plan = open(summary, 6, UIHealthyManageActivity.class);
        // The plan's top-right button opens the follow-up records, which have 12 groups.
        click(plan, R.id.common_tv_right);
        HealthyFollowupActivity followups = follow(HealthyFollowupActivity.class);
        waitFor(() -> ((ExpandableListView) followups.findViewById(R.id.expandlist)).getExpandableListAdapter() != null);
        assertEquals(12, count(followups, R.id.expandlist));
        ExpandableListAdapter timeline = ((ExpandableListView) followups.findViewById(R.id.expandlist)).getExpandableListAdapter();
        // Group 0 is drawn into the view made for group 1, so the check also covers a recycled
        // view getting group 0's on icon.
        View done = timeline.getGroupView(0, false, timeline.getGroupView(1, false, null, null), null);
        assertEquals(R.drawable.on, shadowOf(((ImageView) done.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        // The summary's record text opens the treatment programme, listing nine groups.
        summary.recordText.performClick();
        assertEquals(9, count(follow(HealthyTreatmentProramActivity.class), R.id.expandlist));
    }

    @Test
    public void nearbyHospitalsMarkersShowNameAndAddress() {
        HealthyFragment summary = summary("13800000004");
        // The app.location property supplies a fixed location for this test; finally clears it so
        // no later test in the same JVM sees it.
        System.setProperty("app.location", "厦门市,194,福建省,24.4700,118.0960");
        try {
            summary.getView().findViewById(R.id.common_tv_right).performClick();
            BaiduMap map = ((MapView) follow(HealthyBaiduMaps.class).findViewById(R.id.baidu_maps)).getMap();
            // Two hospital markers are placed; clicking the first toasts its name and address
            // joined by a colon.
            assertEquals(2, map.getOverlays().size());
            map.clickMarker((Marker) map.getOverlays().get(0));
            assertEquals("厦门大学附属中山医院:思明区湖滨南路201号", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("app.location");
        }
    }

    @Test
    public void peakFlowEntryCapsAt600AndPosts() {
        HealthyPdmSelfMonitorActivity monitor = open(summary("13800000003"), 2, HealthyPdmSelfMonitorActivity.class);
        EditText value = (EditText) monitor.findViewById(R.id.peak_folw_values_detection_value);
        // Typing 601 after 60 is refused: the field keeps 60 and a toast says the value may not
        // exceed 600, while 600 itself is accepted.
        value.setText("60");
        value.setText("601");
        assertEquals("60 峰流速值不能超过600", value.getText() + " " + ShadowToast.getTextOfLatestToast());
        value.setText("600");
        click(monitor, R.id.peak_folw_values_period);
        // Item 1 of the period dialog is afternoon.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("下午", ((TextView) monitor.findViewById(R.id.peak_folw_values_period)).getText().toString());
        click(monitor, R.id.peak_folw_values_save);
        // A successful save empties the field.
        waitFor(() -> value.length() == 0 && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        click(monitor, R.id.peak_folw_values_more_data);
        HealthyPdmHistoryDataActivity history = follow(HealthyPdmHistoryDataActivity.class);
        waitFor(() -> count(history, R.id.healthy_pdm_history_data_listview) > 1);
        // Row 1 of the history holds today's entry: substring(5) drops the year and its dash, and
        // the saved 600 shows as 600.0 in the third cell.
        assertEquals(day(0).substring(5) + "||600.0|", row(history, R.id.healthy_pdm_history_data_listview, 1));
    }

    @Test
    public void asthmaControlTestKeepsOneAnswerPerQuestionAndScores() {
        HealthyPdmSelfMonitorActivity monitor = open(summary("13800000003"), 2, HealthyPdmSelfMonitorActivity.class);
        click(monitor, R.id.healthy_pdm_tab_assessment);
        ViewPager pager = (ViewPager) monitor.findViewById(R.id.asthma_controlviewpager);
        // Five question pages are awaited before answering.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        answer(pager, 0, 0);
        // Answering question 1 moves the pager on; the back button on question 2 returns to it,
        // and answering option 4 replaces the first choice.
        page(pager, "2、").findViewById(R.id.back_exam_test).performClick();
        idle();
        answer(pager, 0, 4);
        for (int q = 1; q < 5; q++) {
            answer(pager, q, 3);
        }
        // Confirming the dialog submits the test, and a sixth page with the total score and
        // control level is added.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 6);
        assertEquals("总分：21分|哮喘良好控制|", texts(page(pager, "总分")));
    }

    private static View page(ViewPager pager, String prefix) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // (?s) lets the dot cross line breaks in the flattened text; only pages the ViewPager
            // currently holds as children can be found.
            if (texts(pager.getChildAt(i)).matches("(?s).*\\|?" + prefix + ".*")) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(prefix);
    }

    private static void answer(ViewPager pager, int question, int option) {
        // The pager must already be on this question, so each earlier answer has to have advanced
        // it.
        assertEquals(question, pager.getCurrentItem());
        ((RadioGroup) page(pager, (question + 1) + "、").findViewById(R.id.exam_choice_radiogroup)).getChildAt(option).performClick();
        idle();
    }

    @Test
    public void drugRecordAsksDateThenTime() {
        HealthyPdmSelfMonitorActivity monitor = open(summary("13800000003"), 2, HealthyPdmSelfMonitorActivity.class);
        click(monitor, R.id.healthy_pdm_tab_drug);
        HealthyDrugFragment drugs = fragment(monitor, HealthyDrugFragment.class);
        click(drugs, R.id.healthy_seizure_drug);
        // The seizure-drug tab moves the inner pager to page 1, whose child fragment's view holds
        // the date field.
        assertEquals(1, ((ViewPager) drugs.getView().findViewById(R.id.drug_viewpager)).getCurrentItem());
        View seizure = drugs.getChildFragmentManager().getFragments().get(1).getView();
        seizure.findViewById(R.id.drug_date_time).performClick();
        AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months start at 0, so month 0 and day 5 of this year are shown as -01-05.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        ((DatePicker) shadowOf(dateDialog).getView()).updateDate(year, 0, 5);
        dateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the date opens a time dialog next; 8 and 5 are shown zero-padded as 08:05.
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timeDialog.updateTime(8, 5);
        timeDialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(year + "-01-05 08:05", ((TextView) seizure.findViewById(R.id.drug_date_time)).getText().toString());
    }

    @Test
    public void pdmHistoryListsTenDaysRefusesReversedRangeAndCharts() {
        HealthyPdmSelfMonitorActivity monitor = open(summary("13800000003"), 2, HealthyPdmSelfMonitorActivity.class);
        click(monitor, R.id.peak_folw_values_more_data);
        ActivityController<HealthyPdmHistoryDataActivity> screen =
                Robolectric.buildActivity(HealthyPdmHistoryDataActivity.class, nextIntent(HealthyPdmHistoryDataActivity.class)).setup();
        idle();
        // Receiver count after the first start; a pause, stop, restart and resume must leave it
        // unchanged, so resuming registers no second receiver.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        screen.pause().stop().restart().resume();
        idle();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        HealthyPdmHistoryDataActivity history = screen.get();
        TextView from = (TextView) history.findViewById(R.id.hm_datepicker_tvleft);
        TextView to = (TextView) history.findViewById(R.id.hm_datepicker_tvRight);
        // The default range runs from nine days ago to today, ten days inclusive.
        assertEquals(day(-9) + " " + day(0), from.getText() + " " + to.getText());
        // The last row is three days ago, with 280 in the second cell and the rest empty.
        waitFor(() -> row(history, R.id.healthy_pdm_history_data_listview, count(history, R.id.healthy_pdm_history_data_listview) - 1)
                .equals(day(-3).substring(5) + "|280||"));
        // A start date after the end date is refused with a toast.
        from.setText(day(0));
        to.setText(day(-1));
        click(history, R.id.healthy_pdm_history_search);
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        click(history, R.id.healthy_pdm_tab_assessment_history);
        ListView act = (ListView) fragment(history, HealthyAsthmaControlHistoryFragment.class).getView().findViewById(R.id.healthy_pdm_history_data_listview);
        // On the control-test history the last row is two days ago with a score of 18.
        waitFor(() -> act.getCount() > 1 && row(act, act.getCount() - 1).equals(day(-2).substring(5) + "|18|"));
        click(history, R.id.healthy_pdm_tab_values_history);
        click(history, R.id.common_tv_right);
        WebView chart = (WebView) fragment(history, HealthyPeakFlowValuesHistoryFragment.class).getView().findViewById(R.id.report_webview);
        // The chart page loads first; idleFor advances the main looper clock by 800 ms so a
        // delayed call can load the javascript refreshView URL with the values 300 and 320.
        waitFor(() -> "file:///android_asset/html/echarts/line_peakflow.html".equals(shadowOf(chart).getLastLoadedUrl()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        String js = shadowOf(chart).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:refreshView([") && js.contains("'300'") && js.contains("'320'"));
    }

    @Test
    public void reportsByWeekAndMonth() {
        HealthyPdmReportAnalysisActivity reports = open(summary("13800000003"), 3, HealthyPdmReportAnalysisActivity.class);
        ViewGroup pefChart = (ViewGroup) reports.findViewById(R.id.report_pef_chart);
        // The monthly peak-flow view adds one chart to the container.
        click(reports, R.id.report_pef_month);
        assertEquals(1, pefChart.getChildCount());
        click(reports, R.id.tv_report_medicine);
        // The medicine tab is pager page 2; its list has two rows at first and four after
        // switching to month.
        assertEquals(2, ((ViewPager) reports.findViewById(R.id.report_Analysis_viewpager)).getCurrentItem());
        assertEquals(2, count(reports, R.id.healthy_medicine_listview));
        click(reports, R.id.report_medicine_month);
        assertEquals(4, count(reports, R.id.healthy_medicine_listview));
    }
}
