/*
 * Robolectric tests for the patient app's main screen and its message screens, run against a stub
 * server that is started once for the whole class. Each test calls openMain to log in with empty
 * chat state. It then taps home tiles or delivers fake chat messages through deliver, opens the
 * matching screen, and checks list order, colours, unread marks and the intents that were fired.
 * The helpers below share the mainScreen and main fields, so openMain must run before home,
 * openConversation or closeMain is used.
 */
package com.fenvenix.shortcake_sf_patient.msg;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.deliver;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.started;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.text;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedTypesActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.NewHealthySelfMonitorActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.PatientAbnormalWarnsActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.ReserManagerActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIAppointRemindActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIFollowupRemindActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIHealthEducateRemindActivity;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.HealthClientVoBean;
import com.fenvenix.shortcake_sf_patient.viewbean.MessageBean;
import com.fenvenix.shortcake_sf_patient.viewbean.PatientAbnormalWarnBean;
import com.fenvenix.shortcake_sf_patient.viewbean.ReserBean;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {
    /**
     * Set by openMain and torn down by closeMain after every test; every test calls openMain
     * first, so these are never null in closeMain.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        // The server is shared by all tests, so a test that edits its data must put it back, as
        // the city-failure test does in its finally block.
        AppTestSupport.startServer();
    }

    /**
     * Root view of the chat fragment, which holds the tile grid, the city button, the menu button
     * and the unread icons.
     */
    private View home() {
        return main.getTabController().getChatFragment().getView();
    }

    private void openMain(boolean withUserInfo) throws Exception {
        // Empties the chat manager's private listener list by reflection, so that only listeners
        // registered by this test's screens receive the messages it delivers.
        Field listeners = EMChatManager.class.getDeclaredField("eventListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(EMChatManager.getInstance())).clear();
        AppTestSupport.logIn("13800000001", "123456");
        // Deletes every stored conversation, so list counts and unread marks in each test start
        // from zero.
        for (String name : EMChatManager.getInstance().getAllConversations().keySet()) {
            EMChatManager.getInstance().deleteConversation(name);
        }
        mainScreen = AppTestSupport.startMainScreen();
        main = mainScreen.get();
        // Only tests that depend on user data wait for it, such as the tile checks and the web
        // page parameters; the id must match the logged-in user.
        if (withUserInfo) {
            AppTestSupport.waitForUserInfo(main, "10001");
        }
        idle();
        // Drains the activity starts recorded during launch, so later getNextStartedActivity calls
        // only see starts caused by the test itself.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
    }

    @After
    public void closeMain() {
        mainScreen.pause().stop().destroy();
    }

    /**
     * Only the hour and minute are set; seconds and milliseconds keep their current values. For
     * example, days = 1 gives yesterday at 12:00:ss, which a minute-level display shows as 12:00.
     */
    private static long daysAgoAtNoon(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    private static void tap(AdapterView<?> view, int position) {
        // Builds the item view from the adapter and passes the position as both position and id.
        // It then idles, so work posted by the click listener runs before the next assertion.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        idle();
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Uses the intent that started(type) returns for that class, so the new activity receives
        // the same extras the app sent.
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        idle();
        return controller;
    }

    private <T extends Activity> ActivityController<T> openConversation(String name, Class<T> type) {
        // Rebuilds the list first, so conversations delivered since the last refresh are included.
        // Rows are matched by user name with a linear scan, and the click listener gets a null
        // view.
        main.refreshConversations();
        ListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((EMConversation) list.getAdapter().getItem(i)).getUserName())) {
                list.getOnItemClickListener().onItemClick(list, null, i, i);
                return next(type);
            }
        }
        throw new AssertionError("no conversation " + name);
    }

    private static int spanColor(View row, int id) {
        Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
        // Takes the colour of the first ForegroundColorSpan. It throws if the text is not Spanned
        // or carries no such span.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void homeTilesOpenTheirFeatures() throws Exception {
        openMain(true);
        GridView grid = home().findViewById(R.id.ruikang_gridview);
        // With user info loaded and the default city, the grid shows six tiles.
        assertEquals(6, grid.getAdapter().getCount());
        tap(grid, 0);
        started(SignedTypesActivity.class);
        tap(grid, 1);
        // Tile 1 opens a web page whose url is the stored jump url, or the default one, followed
        // by "?value=" and encoded page parameters.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("预约", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith(PrefsUtil.get(main, "key_dynamic_url_weburl",
                "http://203.0.113.10:7086/web-xiamen-sc/jump") + "?value="));
        AppTestSupport.assertWebPage(web.getStringExtra("url"), "reseHospital", "XM0000001", "350200");
        tap(grid, 2);
        assertEquals(2, main.getTabController().getViewPager().getCurrentItem());
        tap(grid, 3);
        next(UIHealthEducateRemindActivity.class);
        // Tile 5 is tapped before tile 4 so that the inner self-monitor pager visibly moves from
        // page 1 back to page 0.
        tap(grid, 5);
        assertEquals(1, main.getTabController().getViewPager().getCurrentItem());
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.selfmonitor_viewpager)).getCurrentItem());
        tap(grid, 4);
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.selfmonitor_viewpager)).getCurrentItem());

        // Blanking the card number makes tile 0 show a SimpleDialog instead of starting the
        // signing screen.
        new UserInfoService(main).updateUserField("CARD_NO", "", "String", "USER_INFO_RECORD");
        tap(grid, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cityChangeStoresTheCityAndTheTabsFollow() throws Exception {
        openMain(false);
        home().findViewById(R.id.common_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView cities = dialog.findViewById(R.id.gridview_citys);
        // The city list loads asynchronously from the server, so the test waits until all three
        // entries are there.
        waitFor(() -> cities.getAdapter().getCount() == 3);
        tap(cities, 1);
        assertFalse(dialog.isShowing());
        // The city code is stored at once, but the zone code arrives later, hence the second wait.
        assertEquals("195", PrefsUtil.get(main, "MY_BAIDU_CITY_CODE", ""));
        waitFor(() -> "350300".equals(PrefsUtil.get(main, "MY_ZONE_CODE", "")));
        GridView grid = main.findViewById(R.id.ruikang_gridview);
        // After switching to the second city, the home grid drops to three tiles and the user grid
        // shows five.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("莆田市", text((View) grid.getParent(), R.id.common_back));
        assertNotNull(main.findViewById(R.id.index_slogan));
        assertEquals(5, ((GridView) main.findViewById(R.id.user_gridview)).getAdapter().getCount());
        deliver("followup", "随访提醒", daysAgoAtNoon(0));
        assertEquals(View.VISIBLE, home().findViewById(R.id.unread_icon_1).getVisibility());
    }

    @Test
    public void cityListThatFailsToLoadLeavesTheDialogEmpty() throws Exception {
        openMain(false);
        // Reaches into the stub server's static data store and swaps the cities array for one
        // holding a bare string, so parsing the city list fails.
        Field last = StubServer.class.getDeclaredField("last");
        last.setAccessible(true);
        Object store = last.get(null);
        Field field = store.getClass().getDeclaredField("data");
        field.setAccessible(true);
        JsonObject data = (JsonObject) field.get(store);
        JsonArray cities = data.remove("cities").getAsJsonArray();
        JsonArray broken = new JsonArray();
        broken.add("厦门市");
        data.add("cities", broken);
        try {
            home().findViewById(R.id.common_back).performClick();
            waitFor(() -> "城市获取失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_citys)).getAdapter().getCount());
        } finally {
            // Restores the original array even if an assertion fails, because later tests use the
            // same server data.
            data.add("cities", cities);
        }
    }

    @Test
    public void healthEducationListsTheServerPagesAndTheChatMessages() throws Exception {
        openMain(false);
        // The education page url points at an unreachable port; the test only checks the url built
        // from it, and no request is made to that port here.
        PrefsUtil.put(main, "key_dynamic_url_healtheducation", "http://127.0.0.1:1/edu/show.do");
        tap((GridView) home().findViewById(R.id.ruikang_gridview), 3);
        UIHealthEducateRemindActivity edu = next(UIHealthEducateRemindActivity.class).get();
        ListView list = edu.findViewById(R.id.lv_msg_heltheducate_remind);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("高血压患者的饮食建议", ((HealthClientVoBean) list.getAdapter().getItem(0)).getMessageTittle());
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        // Clicking a server page appends "?id=" and that page's id to the stored education url.
        assertEquals("http://127.0.0.1:1/edu/show.do?id=H1", shadowOf(edu).getNextStartedActivity().getStringExtra("url"));

        deliver("health", "少盐饮食", daysAgoAtNoon(2), "messageId", "M1", "title", "饮食");
        deliver("health", "规律运动", daysAgoAtNoon(1), "messageId", "M2", "title", "运动");
        // Opening the conversation lists the chat messages, newest first, and marks them read.
        UIHealthEducateRemindActivity local = openConversation("health", UIHealthEducateRemindActivity.class).get();
        ListView chat = local.findViewById(R.id.lv_msg_heltheducate_remind);
        assertEquals(2, chat.getAdapter().getCount());
        HealthClientVoBean newest = (HealthClientVoBean) chat.getAdapter().getItem(0);
        assertEquals("规律运动", newest.getMessageContent());
        assertEquals("M2", newest.getMessageId());
        assertEquals(0, EMChatManager.getInstance().getConversation("health").getUnreadMsgCount());
    }

    @Test
    public void patientWarningsAreStoredListedAndOpenTheSelfMonitoring() throws Exception {
        openMain(false);
        mainScreen.pause().resume();
        // Four warnings are delivered: two for P1, one for P2 and one without a patientId.
        deliver("patient_warning", "血压异常", daysAgoAtNoon(3), "patientId", "P1", "name", "王大", "sex", "1",
                "birthDay", "1950-01-01", "monitorType", "1", "BPU", "150", "BPD", "90", "BPUIndicator", "0001", "BPDIndicator", "0000");
        EMMessage older = EMChatManager.getInstance().getConversation("patient_warning").getLastMessage();
        deliver("patient_warning", "血压异常", daysAgoAtNoon(2), "patientId", "P1", "name", "王大", "sex", "1",
                "birthDay", "1950-01-01", "monitorType", "1", "BPU", "165", "BPD", "95", "BPUIndicator", "0001", "BPDIndicator", "0000");
        deliver("patient_warning", "血糖异常", daysAgoAtNoon(1), "patientId", "P2", "name", "李二", "sex", "2",
                "birthDay", "1960-05-05", "monitorType", "2", "beforeDeal", "12.5", "beforeIndicator", "0001");
        deliver("patient_warning", "血压异常", daysAgoAtNoon(0), "name", "无名", "monitorType", "1", "BPU", "170", "BPD", "100");
        // A newer warning for the same patient marks the older message as read.
        assertFalse(older.isUnread());

        ActivityController<PatientAbnormalWarnsActivity> controller = openConversation("patient_warning", PatientAbnormalWarnsActivity.class);
        ListView list = controller.get().findViewById(R.id.lv_patient_abnormal);
        // Only two rows are shown: one per patient, with P1 showing its latest reading (165). The
        // warning without a patientId gets no row.
        assertEquals(2, list.getAdapter().getCount());
        int red = main.getResources().getColor(R.color.red);
        View glucose = list.getAdapter().getView(0, null, list);
        assertEquals("李二", text(glucose, R.id.name));
        assertEquals(" 12.5 ", text(glucose, R.id.fasting_glu));
        // Indicator "0001" colours the value red, while "0000" keeps the normal text colour, as
        // the bpd check below shows.
        assertEquals(red, spanColor(glucose, R.id.fasting_glu));
        assertEquals(View.VISIBLE, glucose.findViewById(R.id.unread_msg_tip).getVisibility());
        View pressure = list.getAdapter().getView(1, null, list);
        assertEquals("165", text(pressure, R.id.bpu));
        assertEquals(red, spanColor(pressure, R.id.bpu));
        assertEquals(main.getResources().getColor(R.color.normal_textcolor), spanColor(pressure, R.id.bpd));

        list.getOnItemClickListener().onItemClick(list, glucose, 0, 0);
        Intent self = started(NewHealthySelfMonitorActivity.class);
        assertEquals("P2", self.getStringExtra("userId"));
        // Clicking a glucose warning opens self-monitoring for that patient at page 0.
        assertEquals(0, self.getIntExtra("pageIndex", -1));
        // Pausing and resuming the screen reloads the list, showing the clicked row as read ("1")
        // while the other stays unread ("0").
        controller.pause().resume();
        assertEquals("1", ((PatientAbnormalWarnBean) list.getAdapter().getItem(0)).getIsRead());
        assertEquals("0", ((PatientAbnormalWarnBean) list.getAdapter().getItem(1)).getIsRead());
    }

    @Test
    public void warningArrivingWhileAnotherScreenIsInFrontIsStored() throws Exception {
        openMain(false);
        deliver("patient_warning", "血压异常", daysAgoAtNoon(1), "patientId", "P1", "name", "王大", "sex", "1",
                "birthDay", "1950-01-01", "monitorType", "1", "BPU", "150", "BPD", "90");
        ActivityController<PatientAbnormalWarnsActivity> warns = openConversation("patient_warning", PatientAbnormalWarnsActivity.class);
        // The main screen is paused, with the warning screen in front, before the second warning
        // arrives; the test checks that it is stored anyway.
        mainScreen.pause();
        deliver("patient_warning", "血糖异常", daysAgoAtNoon(0), "patientId", "P2", "name", "李二", "sex", "2",
                "birthDay", "1960-05-05", "monitorType", "2", "beforeDeal", "12.5");
        warns.pause().stop().destroy();
        mainScreen.resume();
        ListView list = openConversation("patient_warning", PatientAbnormalWarnsActivity.class).get().findViewById(R.id.lv_patient_abnormal);
        // After both screens cycle, reopening the conversation shows both patients.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void reservationsListNewestFirstAndOpenTheCancelPage() throws Exception {
        openMain(true);
        deliver("reservation", "预约成功", daysAgoAtNoon(2), "userName", "张三", "birthDay", "1980-01-01", "reseId", "R1",
                "orgName", "厦门市第一医院", "sex", "1", "userId", "10001", "status", "1");
        EMMessage newest = deliver("reservation", "预约已撤销", daysAgoAtNoon(1), "userName", "张三", "birthDay", "1980-01-01",
                "reseId", "R2", "orgName", "厦门市中山医院", "sex", "1", "userId", "10001", "status", "0");
        ReserManagerActivity reser = openConversation("reservation", ReserManagerActivity.class).get();
        ListView list = reser.findViewById(R.id.lv_patient_abnormal);
        assertEquals(2, list.getAdapter().getCount());
        // Reservations are listed newest first, so R2 comes before R1.
        assertEquals("R2", ((ReserBean) list.getAdapter().getItem(0)).getReseId());
        View row = list.getAdapter().getView(0, null, list);
        // Status "0" gets the prefix 已撤销 and status "1" the prefix 已预约, each followed by the
        // hospital name.
        assertEquals("已撤销:厦门市中山医院", text(row, R.id.message));
        assertEquals("已预约:厦门市第一医院", text(list.getAdapter().getView(1, null, list), R.id.message));

        list.getOnItemClickListener().onItemClick(list, row, 0, 0);
        Intent cancel = shadowOf(reser).getNextStartedActivity();
        assertEquals("取消预约", cancel.getStringExtra("title"));
        AppTestSupport.assertWebPage(cancel.getStringExtra("url"), "reseCancel", "XM0000001", "350200");
        // Opening the conversation marks the latest reservation message as read.
        assertFalse(newest.isUnread());
    }

    @Test
    public void remindersListNewestFirstAndReadingClearsTheUnreadMark() throws Exception {
        openMain(false);
        // Delivered out of time order; the list must sort by message time, not by arrival.
        deliver("followup", "昨天的随访", daysAgoAtNoon(1));
        deliver("followup", "今天的随访", daysAgoAtNoon(0));
        deliver("followup", "上周的随访", daysAgoAtNoon(6));
        assertEquals(View.VISIBLE, home().findViewById(R.id.unread_icon_1).getVisibility());

        ActivityController<UIFollowupRemindActivity> followup = openConversation("followup", UIFollowupRemindActivity.class);
        ListView list = followup.get().findViewById(R.id.lv_msg_remind_followup);
        String[] order = {"今天的随访", "昨天的随访", "上周的随访"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((MessageBean) list.getAdapter().getItem(i)).msg);
        }
        // A message from daysAgoAtNoon(1) is shown as 昨天 plus the hour and minute.
        assertEquals("昨天 12:00", text(list.getAdapter().getView(1, null, list), R.id.msg_followup_send_time));
        assertEquals(0, EMChatManager.getInstance().getConversation("followup").getUnreadMsgCount());
        followup.pause().stop();
        // The unread icon only hides after the main screen refreshes, once the follow-up screen
        // has been left.
        main.refreshUI();
        assertEquals(View.GONE, home().findViewById(R.id.unread_icon_1).getVisibility());

        deliver("reservation", "新的预约提醒", daysAgoAtNoon(0), "reseId", "R3");
        deliver("reservation", "旧的预约提醒", daysAgoAtNoon(3), "reseId", "R4");
        ReserManagerActivity reser = openConversation("reservation", ReserManagerActivity.class).get();
        // The right title button on the reservation screen opens the reminder list, which also
        // orders messages newest first.
        reser.findViewById(R.id.common_tv_right).performClick();
        ListView appoint = next(UIAppointRemindActivity.class).get().findViewById(R.id.lv_msg_remind_appoint);
        assertEquals("新的预约提醒", ((MessageBean) appoint.getAdapter().getItem(0)).msg);
        assertEquals("旧的预约提醒", ((MessageBean) appoint.getAdapter().getItem(1)).msg);
    }

    @Test
    public void messageMenuFiltersTheConversationList() throws Exception {
        openMain(false);
        deliver("health", "健康教育", daysAgoAtNoon(2), "messageId", "M3");
        deliver("1001", "医生您好", daysAgoAtNoon(0));
        deliver("followup", "随访提醒", daysAgoAtNoon(1));
        ListView list = main.findViewById(R.id.list);
        int[] items = {R.id.ll_followup_remind, R.id.ll_consult_remind, R.id.ll_all_msg};
        String[] titles = {"随访提醒", "聊天", "关注"};
        String[] firsts = {"followup", "1001", null};
        // The follow-up and consult filters each keep a single conversation, while "all" keeps all
        // three delivered ones.
        int[] counts = {1, 1, 3};
        for (int i = 0; i < items.length; i++) {
            // The popup closes after each choice, so it is reopened on every pass.
            home().findViewById(R.id.common_iv_right).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(items[i]).performClick();
            idle();
            assertFalse(menu.isShowing());
            assertEquals(titles[i], text(home(), R.id.common_title));
            assertEquals(counts[i], list.getAdapter().getCount());
            assertTrue(firsts[i] == null || firsts[i].equals(((EMConversation) list.getAdapter().getItem(0)).getUserName()));
        }
        // With all messages shown, conversations are ordered by their last message time: today,
        // then one day ago, then two days ago.
        String[] newestFirst = {"1001", "followup", "health"};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], ((EMConversation) list.getAdapter().getItem(i)).getUserName());
        }
    }
}
