/*
 * Robolectric tests for the input rules of the health monitor screens, run against the server
 * started before each test. They check value limits and empty-input messages on the add and detail
 * pages, and that a time later than now is refused. They also check that an end date before the
 * start date is refused in both histories. Further cases cover which detail pages allow editing by
 * day, source and owner, and the text colour each reading gets. The helpers pick dates and times
 * through the platform dialogs and open detail pages from beans built in the test.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.fill;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.text;
import static com.fenvenix.shortcake_sf_patient.ui.healthy.SelfMonitorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthSelfMonitorRulesTest {

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void glucoseAndPressureLimitsAndTheirMessages() {
        HealthyAddGlucoseDataActivity glucose = Robolectric.buildActivity(HealthyAddGlucoseDataActivity.class).setup().get();
        click(glucose, R.id.common_tv_right);
        assertEquals("请输入血糖数据", ShadowToast.getTextOfLatestToast());
        // Input is limited as it is typed: 5.67 is cut to 5.6. After 33.4 the field still reads
        // 33.3, and a toast names 33.3 as the maximum.
        fill(glucose, R.id.add_glucose_value, "5.67");
        assertEquals("5.6", text(glucose, R.id.add_glucose_value));
        fill(glucose, R.id.add_glucose_value, "33.3");
        fill(glucose, R.id.add_glucose_value, "33.4");
        assertEquals("33.3 血糖值不能超过33.3", text(glucose, R.id.add_glucose_value) + " " + ShadowToast.getTextOfLatestToast());

        HealthyAddPressureDataActivity pressure = Robolectric.buildActivity(HealthyAddPressureDataActivity.class).setup().get();
        // Systolic works the same way with 200 as the maximum. Saving with diastolic still empty
        // asks for pressure data.
        fill(pressure, R.id.add_pressure_sbp_value, "200");
        fill(pressure, R.id.add_pressure_sbp_value, "201");
        assertEquals("200 血压值不能超过200", text(pressure, R.id.add_pressure_sbp_value) + " " + ShadowToast.getTextOfLatestToast());
        click(pressure, R.id.common_tv_right);
        assertEquals("请输入血压数据", ShadowToast.getTextOfLatestToast());

        // On the glucose detail, an empty field and a lone dot both give the fill-in message. The
        // toast is reset in between so the second check cannot pass on the first toast.
        Activity detail = glucoseDetail(0, "1", null);
        fill(detail, R.id.blood_sugar_value, "");
        click(detail, R.id.common_tv_right);
        assertEquals("请填写血糖值", ShadowToast.getTextOfLatestToast());
        fill(detail, R.id.blood_sugar_value, ".");
        ShadowToast.reset();
        click(detail, R.id.common_tv_right);
        assertEquals("请填写血糖值", ShadowToast.getTextOfLatestToast());
        // On the pressure detail, an empty diastolic field gives the fill-in pressure message.
        detail = pressureDetail(null);
        fill(detail, R.id.dbp_value, "");
        click(detail, R.id.common_tv_right);
        assertEquals("请填写血压值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFutureTimeIsRefused() {
        Calendar now = Calendar.getInstance();
        // Skipped at 23:59, when picking 23:59 would not be later than now.
        assumeTrue(now.get(Calendar.HOUR_OF_DAY) < 23 || now.get(Calendar.MINUTE) < 59);
        HealthyAddGlucoseDataActivity glucose = Robolectric.buildActivity(HealthyAddGlucoseDataActivity.class).setup().get();
        fill(glucose, R.id.add_glucose_value, "5.0");
        pickTime(glucose, R.id.add_glucose_time);
        click(glucose, R.id.common_tv_right);
        assertEquals("不能选择未来的时间", ShadowToast.getTextOfLatestToast());
        HealthyAddPressureDataActivity pressure = Robolectric.buildActivity(HealthyAddPressureDataActivity.class).setup().get();
        fill(pressure, R.id.add_pressure_sbp_value, "120");
        fill(pressure, R.id.add_pressure_dbp_value, "80");
        // The pressure add page's time field has the id add_glucose_time, the same as the glucose
        // page's.
        pickTime(pressure, R.id.add_glucose_time);
        ShadowToast.reset();
        click(pressure, R.id.common_tv_right);
        assertEquals("不能选择未来的时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndDateBeforeTheStartIsRefused() {
        // A glucose reading from eight days ago lies outside the default seven-day range, so the
        // history starts empty.
        storeLocally("2", -8, "5.5", null, null);
        HealthyGlucoseHistroyDataActivity history = Robolectric.buildActivity(HealthyGlucoseHistroyDataActivity.class).setup().get();
        assertEquals(0, history.records.size());
        // Setting the end ten days back is refused with the start-after-end toast, and the end
        // stays today. Moving the start ten days back instead widens the range so the
        // eight-day-old reading appears.
        pickDate(history, R.id.hm_datepicker_tvRight, -10);
        assertEquals("开始日期不能晚于结束日期 " + day(0), ShadowToast.getTextOfLatestToast() + " " + history.endDateText.getText());
        pickDate(history, R.id.hm_datepicker_tvleft, -10);
        assertEquals(day(-10) + " 1", history.startDateText.getText() + " " + history.records.size());
        // The pressure history refuses the same end date with the same toast and keeps its end at
        // today.
        HealthyPressureHistroyDataActivity pressure = Robolectric.buildActivity(HealthyPressureHistroyDataActivity.class).setup().get();
        ShadowToast.reset();
        pickDate(pressure, R.id.hm_datepicker_tvRight, -10);
        assertEquals("开始日期不能晚于结束日期 " + day(0), ShadowToast.getTextOfLatestToast() + " " + pressure.endDateView.getText());
    }

    @Test
    public void onlyTodaysOwnManualReadingIsEditable() {
        // After this login, owner 10001 is the one editing is allowed for. Only today's source-1
        // reading owned by 10001 is fully editable. Another owner or yesterday hides save and
        // locks the field. Source 2 keeps save visible but locks the field, and another owner's
        // pressure reading is locked.
        login("13800000001");
        assertEditable(glucoseDetail(0, "1", "10001"), View.VISIBLE, true);
        assertEditable(glucoseDetail(0, "1", "10002"), View.GONE, false);
        assertEditable(glucoseDetail(-1, "1", "10001"), View.GONE, false);
        assertEditable(glucoseDetail(0, "2", "10001"), View.VISIBLE, false);
        assertEditable(pressureDetail("10002"), View.GONE, false);
    }

    @Test
    public void readingsAreColouredByTheirIndicator() {
        // Readings 3.0, 5.0, 8.0 and 12.0 on successively earlier days appear newest first. They
        // are coloured red, normal_textcolor, low_textcolor and red.
        storeLocally("2", -1, "3.0", null, null);
        storeLocally("2", -2, "5.0", null, null);
        storeLocally("2", -3, "8.0", null, null);
        storeLocally("2", -4, "12.0", null, null);
        HealthyGlucoseHistroyDataActivity history = Robolectric.buildActivity(HealthyGlucoseHistroyDataActivity.class).setup().get();
        int[] colours = {R.color.red, R.color.normal_textcolor, R.color.low_textcolor, R.color.red};
        for (int i = 0; i < colours.length; i++) {
            TextView glu = (TextView) row(history.adapter, i).findViewById(R.id.glucose_data);
            assertEquals(history.getResources().getColor(colours[i]), glu.getCurrentTextColor());
        }
        // A pressure of 185/95 colours systolic red and diastolic with low_textcolor.
        storeLocally("1", -1, null, "185", "95");
        HealthyPressureHistroyDataActivity pressure = Robolectric.buildActivity(HealthyPressureHistroyDataActivity.class).setup().get();
        View bp = row(pressure.adapter, 0);
        assertEquals(pressure.getResources().getColor(R.color.red), ((TextView) bp.findViewById(R.id.tv_sbp)).getCurrentTextColor());
        assertEquals(pressure.getResources().getColor(R.color.low_textcolor), ((TextView) bp.findViewById(R.id.tv_dbp)).getCurrentTextColor());
    }

    /**
     * Opens the time picker behind the given view, sets 23:59, confirms it and calls idle before
     * returning.
     */
    private static void pickTime(Activity activity, int id) {
        click(activity, id);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(23, 59);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Opens the date picker behind the given view and sets it to today moved by offset days, for
     * example -10, then confirms. Calendar.MONTH is zero-based, as updateDate expects.
     */
    private static void pickDate(Activity activity, int id, int offset) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Builds a glucose bean of 5.0 with remark 2 and the given source and owner. Its time is
     * shifted by whole days of 86,400,000 ms, so dayOffset -1 is exactly 24 hours earlier and
     * always falls on yesterday.
     */
    private static Activity glucoseDetail(int dayOffset, String source, String owner) {
        SelfMonitorBean bean = new SelfMonitorBean();
        bean.setMonitorId("M1");
        bean.setMonitorData(5.0f);
        bean.setRemark("2");
        bean.setDataSourceCode(source);
        bean.setMonitorTime(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthyGlucoseDetailsMsgActivity.class);
        intent.putExtra("isMyUserID", owner);
        intent.putExtra("selfMonitorBean", bean);
        return Robolectric.buildActivity(HealthyGlucoseDetailsMsgActivity.class, intent).setup().get();
    }

    /**
     * Builds a pressure bean of 120/80 from source 1, timed now, for the given owner.
     */
    private static Activity pressureDetail(String owner) {
        SelfPressureBean bean = new SelfPressureBean();
        bean.setMonitorId("M3");
        bean.setBpU(120);
        bean.setBpD(80);
        bean.setDataSourceCode("1");
        bean.setMonitorTime(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthyPressureDetailsMsgActivity.class);
        intent.putExtra("isMyUserID", owner);
        intent.putExtra("selfMonitorBean", bean);
        return Robolectric.buildActivity(HealthyPressureDetailsMsgActivity.class, intent).setup().get();
    }

    /**
     * Compares save visibility and the field's enabled state as one string, for example "8 false"
     * for View.GONE and a locked field, so a failure reports both.
     */
    private static void assertEditable(Activity detail, int save, boolean value) {
        View edit = detail.findViewById(detail instanceof HealthyGlucoseDetailsMsgActivity ? R.id.blood_sugar_value : R.id.sbp_value);
        assertEquals(save + " " + value, detail.findViewById(R.id.common_title_right_rl_2).getVisibility() + " " + edit.isEnabled());
    }
}
