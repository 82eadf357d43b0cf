/*
 * Robolectric tests for the glucose page of the health tab, run against the server started before
 * each test. A logged-in user sees the latest server reading, its time and a chart script holding
 * that value. A reading added while logged out is kept as an unuploaded local record and uploaded
 * after login. The history covers the last seven days and only today's reading can be edited.
 * Readings stored offline are uploaded once the user logs in. The index helper, also used by the
 * pressure tests, finds a reading in a history list by its value.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.fill;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.follow;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static com.fenvenix.shortcake_sf_patient.ui.healthy.SelfMonitorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthSelfMonitorGlucoseTest {

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void glucosePageShowsTheLatestServerReadingAndChart() {
        // Logging in with this phone number makes the page show server data. The reading time must
        // match yyyy-MM-dd HH:mm.
        login("13800000001");
        HealthyGlucoseFragment page = page(tab(openHealthTab().get()), HealthyGlucoseFragment.class);
        TextView value = text(page, R.id.value_of_glu);
        waitFor(() -> value.length() > 0);
        assertTrue(text(page, R.id.h_s_tv2).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // The chart is drawn by a javascript refreshView call loaded into the WebView, and its
        // JSON array must contain the displayed value.
        String chart = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(chart, chart.startsWith("javascript:refreshView([{\"monitorTime\":") && chart.contains(value.getText()));
    }

    @Test
    public void addGlucoseStoresLocallyThenPostsWhenLoggedIn() {
        // No login here, so the added reading is kept locally. findUnuploadedRecord finds it by
        // type "2", the glucose type in these tests.
        HealthyGlucoseFragment page = page(tab(openHealthTab().get()), HealthyGlucoseFragment.class);
        click(page, R.id.glucose_add);
        HealthyAddGlucoseDataActivity add = follow(HealthyAddGlucoseDataActivity.class);
        fill(add, R.id.add_glucose_value, "6.6");
        click(add, R.id.common_tv_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        LocalHealthyMonitorRecord row = new HealthyMonitorService(add).findUnuploadedRecord("2");
        // The stored row holds value 6.6, remark 2 and indicator 0000, and the page shows 6.6 at
        // once.
        assertEquals("6.6 2 0000", row.getMonitorData() + " " + row.getRemark() + " " + row.getMonitorIndicator());
        assertEquals("6.6", text(page, R.id.value_of_glu).getText().toString());

        // After login, opening the page again is followed by waiting until no unuploaded record is
        // left. Then a second reading, 9.9 marked postprandial, is saved and the page shows it.
        login("13800000001");
        HealthyGlucoseFragment online = page(tab(openHealthTab().get()), HealthyGlucoseFragment.class);
        waitFor(() -> new HealthyMonitorService(add).countUnuploadedRecords() == 0);
        click(online, R.id.glucose_add);
        HealthyAddGlucoseDataActivity add2 = follow(HealthyAddGlucoseDataActivity.class);
        fill(add2, R.id.add_glucose_value, "9.9");
        click(add2, R.id.add_glucose_remark_postprandial);
        click(add2, R.id.common_tv_right);
        waitFor(add2::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "9.9".equals(text(online, R.id.value_of_glu).getText().toString()));
    }

    @Test
    public void historyListsTheLastSevenDaysAndEditsTodaysReading() {
        login("13800000001");
        // A one-element array lets the callback hand back its result. A reading of 5.1 for today
        // at 00:02 is uploaded before the page opens.
        String[] posted = {null};
        new HealthyMonitorService(RuntimeEnvironment.getApplication()).uploadDiabetesRecord("1", true, day(0), "00:02", "5.1", "2", r -> posted[0] = r);
        waitFor(() -> posted[0] != null);
        HealthyGlucoseFragment page = page(tab(openHealthTab().get()), HealthyGlucoseFragment.class);
        click(page, R.id.glucoseHistory);
        HealthyGlucoseHistroyDataActivity history = follow(HealthyGlucoseHistroyDataActivity.class);
        // The history range defaults to six days ago through today, and the list holds both the
        // server's 7.8 and the uploaded 5.1.
        assertEquals(day(-6) + " " + day(0), history.startDateText.getText() + " " + history.endDateText.getText());
        waitFor(() -> index(history, "7.8") >= 0 && index(history, "5.1") >= 0);

        // The position given to performItemClick is the record index plus one. The older 7.8 opens
        // read-only: save hidden and field disabled.
        history.listView.performItemClick(null, index(history, "7.8") + 1, 0);
        HealthyGlucoseDetailsMsgActivity old = follow(HealthyGlucoseDetailsMsgActivity.class);
        assertEquals(View.GONE, old.findViewById(R.id.common_title_right_rl_2).getVisibility());
        assertFalse(old.bloodSugarEdit.isEnabled());

        history.listView.performItemClick(null, index(history, "5.1") + 1, 0);
        HealthyGlucoseDetailsMsgActivity today = follow(HealthyGlucoseDetailsMsgActivity.class);
        // Today's 5.1 opens editable. Saving 5.2 shows the update toast, and after loadData the
        // history holds 5.2 and no longer 5.1.
        assertTrue(today.bloodSugarEdit.isEnabled());
        today.bloodSugarEdit.setText("5.2");
        click(today, R.id.common_tv_right);
        waitFor(today::isFinishing);
        assertEquals("血糖数据修改成功", ShadowToast.getTextOfLatestToast());
        history.loadData();
        waitFor(() -> index(history, "5.2") >= 0 && index(history, "5.1") < 0);
    }

    @Test
    public void readingsStoredWhileLoggedOutAreUploadedOnLogin() {
        // Two readings stored three days ago while logged out give two unuploaded records: glucose
        // 3.3 and pressure 111/77.
        storeLocally("2", -3, "3.3", null, null);
        storeLocally("1", -3, null, "111", "77");
        HealthyMonitorService service = new HealthyMonitorService(RuntimeEnvironment.getApplication());
        assertEquals(2, service.countUnuploadedRecords());

        login("13800000001");
        HealthyGlucoseFragment page = page(tab(openHealthTab().get()), HealthyGlucoseFragment.class);
        // Opening the page after login empties the queue. The 3.3 reading then shows in the
        // history with indicator 0001.
        waitFor(() -> service.countUnuploadedRecords() == 0);
        click(page, R.id.glucoseHistory);
        HealthyGlucoseHistroyDataActivity history = follow(HealthyGlucoseHistroyDataActivity.class);
        waitFor(() -> index(history, "3.3") >= 0);
        assertEquals("0001", history.records.get(index(history, "3.3")).getMonitorIndictor());
    }

    /**
     * Returns the position in history.records of the first record whose value, printed with
     * String.valueOf, equals value, or -1 if none does. The comparison is on text, so 5.1 must
     * print as "5.1".
     */
    static int index(HealthyGlucoseHistroyDataActivity history, String value) {
        for (int i = 0; i < history.records.size(); i++) {
            SelfMonitorBean bean = history.records.get(i);
            if (value.equals(String.valueOf(bean.getMonitorData()))) {
                return i;
            }
        }
        return -1;
    }
}
