/*
 * Robolectric tests for the blood pressure page of the health tab, run against the server started
 * before each test. They cover the latest server reading with its time and chart. They also cover
 * a reading added while logged out, stored locally and posted after login. A stored reading opened
 * from the seven-day history has its edit saved locally. Another user's readings are shown with
 * the add buttons hidden. showPressure is called on the main activity before the pressure fragment
 * is looked up.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.fill;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.follow;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static com.fenvenix.shortcake_sf_patient.ui.healthy.SelfMonitorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthSelfMonitorPressureTest {

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void pressurePageShowsTheLatestServerReadingAndChart() {
        login("13800000001");
        MainActivity main = openHealthTab().get();
        showPressure(main);
        NewHealthyPressureFragment page = page(tab(main), NewHealthyPressureFragment.class);
        TextView bpu = text(page, R.id.bpu_value_tv);
        waitFor(() -> bpu.length() > 0);
        assertTrue(text(page, R.id.bpd_value_tv).length() > 0);
        // The pressure time is shown as MM-dd HH:mm, shorter than the glucose page's full date.
        // The chart script's JSON must hold bpU equal to the shown systolic value.
        assertTrue(text(page, R.id.pressure_time_tv).getText().toString().matches("\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        String chart = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(chart, chart.startsWith("javascript:refreshView([{") && chart.contains("\"bpU\":" + bpu.getText()));
        // Builds a chart from one day with an empty and a null value; the test fails if this call
        // throws.
        new HealthyMonitorService(main).createBloodPressureChart(new String[]{day(0)}, new String[]{""}, new String[]{null});
    }

    @Test
    public void addPressureStoresLocallyThenPostsWhenLoggedIn() {
        MainActivity main = openHealthTab().get();
        showPressure(main);
        NewHealthyPressureFragment page = page(tab(main), NewHealthyPressureFragment.class);
        click(page, R.id.pressure_add);
        HealthyAddPressureDataActivity add = follow(HealthyAddPressureDataActivity.class);
        fill(add, R.id.add_pressure_sbp_value, "135");
        fill(add, R.id.add_pressure_dbp_value, "88");
        click(add, R.id.common_tv_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The unuploaded record of type "1", the pressure type here, stores 135/88 with both
        // indicators 0000, and the page shows the same pair.
        LocalHealthyMonitorRecord row = new HealthyMonitorService(add).findUnuploadedRecord("1");
        assertEquals("135/88 0000/0000", row.getBpu() + "/" + row.getBpd() + " " + row.getBpuIndicator() + "/" + row.getBpdIndicator());
        assertEquals("135/88", text(page, R.id.bpu_value_tv).getText() + "/" + text(page, R.id.bpd_value_tv).getText());

        // After login, once no unuploaded record is left, 150/95 is saved. The main activity is
        // paused and resumed before 150 is awaited on the page.
        login("13800000001");
        ActivityController<MainActivity> online = openHealthTab();
        showPressure(online.get());
        NewHealthyPressureFragment page2 = page(tab(online.get()), NewHealthyPressureFragment.class);
        waitFor(() -> new HealthyMonitorService(add).countUnuploadedRecords() == 0);
        click(page2, R.id.pressure_add);
        HealthyAddPressureDataActivity add2 = follow(HealthyAddPressureDataActivity.class);
        fill(add2, R.id.add_pressure_sbp_value, "150");
        fill(add2, R.id.add_pressure_dbp_value, "95");
        click(add2, R.id.common_tv_right);
        waitFor(add2::isFinishing);
        online.pause().resume();
        waitFor(() -> "150".equals(text(page2, R.id.bpu_value_tv).getText().toString()));
    }

    @Test
    public void historyOpensDetailsAndStoresTheEditLocally() {
        // A reading of 120/80 stored today is the only record in the seven-day history. Position 1
        // opens it, and the detail shows the save button.
        LocalHealthyMonitorRecord stored = storeLocally("1", 0, null, "120", "80");
        MainActivity main = openHealthTab().get();
        showPressure(main);
        click(page(tab(main), NewHealthyPressureFragment.class), R.id.pressureHistory);
        HealthyPressureHistroyDataActivity history = follow(HealthyPressureHistroyDataActivity.class);
        assertEquals(day(-6) + " " + day(0), history.startDateView.getText() + " " + history.endDateView.getText());
        assertEquals(1, history.records.size());
        history.listView.performItemClick(null, 1, 0);
        HealthyPressureDetailsMsgActivity detail = follow(HealthyPressureDetailsMsgActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.common_title_right_rl_2).getVisibility());
        // Changing systolic to 160 and saving updates the local record found by its id, with
        // systolic indicator 0002.
        fill(detail, R.id.sbp_value, "160");
        click(detail, R.id.common_tv_right);
        assertEquals("血压数据修改成功", ShadowToast.getTextOfLatestToast());
        LocalHealthyMonitorRecord row = new HealthyMonitorService(detail).findRecordById(stored.getMonitorId());
        assertEquals("160 0002", row.getBpu() + " " + row.getBpuIndicator());
    }

    @Test
    public void anotherPersonsReadingsShowWithoutAddButtons() {
        login("13800000001");
        // The monitor activity is opened with userId 10002 and pageIndex 1. The pressure page
        // shows that user's 128/82, both add buttons are hidden, and the glucose history still
        // opens and lists 6.4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHealthySelfMonitorActivity.class);
        intent.putExtra("userId", "10002");
        intent.putExtra("pageIndex", 1);
        NewHealthySelfMonitorActivity monitor = Robolectric.buildActivity(NewHealthySelfMonitorActivity.class, intent).setup().get();
        idle();
        NewHealthyPressureFragment pressure = page(monitor.getSupportFragmentManager(), NewHealthyPressureFragment.class);
        HealthyGlucoseFragment glucose = page(monitor.getSupportFragmentManager(), HealthyGlucoseFragment.class);
        waitFor(() -> text(pressure, R.id.bpu_value_tv).length() > 0);
        assertEquals("128/82", text(pressure, R.id.bpu_value_tv).getText() + "/" + text(pressure, R.id.bpd_value_tv).getText());
        assertEquals(View.GONE, text(pressure, R.id.pressure_add).getVisibility());
        assertEquals(View.GONE, text(glucose, R.id.glucose_add).getVisibility());
        click(glucose, R.id.glucoseHistory);
        HealthyGlucoseHistroyDataActivity history = follow(HealthyGlucoseHistroyDataActivity.class);
        waitFor(() -> HealthSelfMonitorGlucoseTest.index(history, "6.4") >= 0);
    }
}
