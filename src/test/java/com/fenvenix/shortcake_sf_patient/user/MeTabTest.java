/*
 * Robolectric tests that drive the user tab of MainActivity and the screens it opens, against a
 * stub server started before each test. Setup writes the city and zone preferences, logs in, opens
 * the tab and waits until the fragment shows the user's name, so every test starts from a loaded
 * header. Each test clicks views and catches the intent the app just started through next or
 * nextIntent. It then builds that activity itself and checks the outcome in three places: the
 * views, the local record read through UserInfoService, and the server record fetched with the
 * server helper. Some tests end by putting back the values they changed, such as the sex, the
 * phone number and the password.
 */
package com.fenvenix.shortcake_sf_patient.user;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.clickCell;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.fill;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.nextIntent;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.text;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.easemob.chat.EMChatManager;
import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.healthy.NewHealthySelfMonitorActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.UIHealthyManageActivity;
import com.fenvenix.shortcake_sf_patient.ui.user.*;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.util.MapSearchUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * The controller is kept, not just the activity, so the logout test can deliver a new intent
     * to this same MainActivity.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    /**
     * Root view of the user fragment, reassigned after logout because the tab is rebuilt with a
     * different layout state.
     */
    private View me;

    /**
     * The two preference writes come before logIn, so the main screen built afterwards reads these
     * codes; tests that change the city code rely on this method writing it back.
     */
    @Before
    public void logInAndOpenTheMeTab() throws Exception {
        AppTestSupport.startServer();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "MY_BAIDU_CITY_CODE", "194");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "MY_ZONE_CODE", "350200");
        AppTestSupport.logIn("13800000001", "123456");
        mainScreen = next(MainActivity.class);
        main = mainScreen.get();
        main.findViewById(R.id.tv_me).performClick();
        // The fragment view is only read after the tab click, so the user fragment is the one
        // shown when its view is taken.
        me = main.getTabController().getUserFragment().getView();
        // Loading the name is asynchronous, and the header assertions in the tests would race it
        // without this wait.
        waitFor(() -> "张三".equals(text(me, R.id.userName_Tv)));
    }

    @Test
    public void headerShowsTheUserAndTheMenuOfTheSavedCity() {
        assertEquals("13800000001", text(me, R.id.user_phone));
        // With the city code written in setup the grid has eight cells.
        assertEquals(8, ((GridView) me.findViewById(R.id.user_gridview)).getAdapter().getCount());
        // A fresh MainActivity is built after each write instead of reusing main, so its grid is
        // created after the new code is stored. Code "195" expects five cells and "300" expects
        // eight, the same as the setup code.
        for (String city : new String[] {"195", "300"}) {
            PrefsUtil.put(main, "MY_BAIDU_CITY_CODE", city);
            MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
            GridView grid = other.getTabController().getUserFragment().getView().findViewById(R.id.user_gridview);
            assertEquals("195".equals(city) ? 5 : 8, grid.getAdapter().getCount());
        }
    }

    /**
     * Walks the profile screen through a photo change, both sex choices, a birthday, a community
     * and the name screen, checking server or local storage after each step.
     */
    @Test
    public void profileSavesPhotoSexBirthdayAndCommunityAndShowsThemAgain() throws Exception {
        ActivityController<UserInfoActivity> control = openProfile();
        UserInfoActivity info = control.get();
        assertEquals("男", text(info, R.id.user_info_sex_tv));
        // The photo value is read before the change, so the later wait can tell when the upload
        // has replaced it.
        String photo = server("GET", "/web-external/user/10001.do", "{}").getJSONObject("result").getString("userPhoto");
        info.findViewById(R.id.user_info_photo_rl).performClick();
        // The negative button of the photo dialog leads to the request with code 101 that is taken
        // just below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The pick request (101) and the crop request (102) are answered by hand, since no real
        // gallery or crop screen runs; the crop reply carries a 20 by 20 bitmap in the "data"
        // extra.
        Intent pick = forResult(info, 101);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        idle();
        Intent crop = forResult(info, 102);
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> !photo.equals(serverUser().optString("userPhoto")));
        // Item 1 is tried first so the value really changes from the initial male, then item 0
        // sets it back. The server stores the index plus one: item 1 gives "2", item 0 gives "1".
        for (int choice : new int[] {1, 0}) {
            info.findViewById(R.id.user_info_sex).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            String sex = choice == 0 ? "男" : "女";
            waitFor(() -> sex.equals(text(info, R.id.user_info_sex_tv)));
            assertEquals(String.valueOf(choice + 1), serverUser().getString("sex"));
        }
        info.findViewById(R.id.user_info_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 1 here is February and the expected text is
        // "1981-02-02".
        picker.updateDate(1981, 1, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1981-02-02".equals(text(info, R.id.user_info_birthday_tv)));
        assertEquals("1981-02-02", localUser().getBirthday());
        info.findViewById(R.id.reside_Tv).performClick();
        UserInfoCommunityActivity community = next(UserInfoCommunityActivity.class).get();
        assertEquals("鹭江社区", text(community, R.id.userinfo_community_edittext));
        fill(community, R.id.userinfo_community_edittext, "湖滨社区");
        community.findViewById(R.id.common_tv_right).performClick();
        waitFor(() -> "湖滨社区".equals(localUser().getResideVillage()));
        assertEquals("湖滨社区", serverUser().getString("resideVillage"));
        // The community is saved on another screen; cycling this controller through pause and
        // resume is what makes the profile show the new value.
        control.pause().resume();
        assertEquals("湖滨社区", text(info, R.id.reside_Tv));
        info.findViewById(R.id.user_info_name).performClick();
        assertEquals("张三", text(next(UserInfoNameActivity.class).get(), R.id.userinfo_name_editText));
    }

    /**
     * The password dialog must accept the login password before the phone screen opens, and the
     * phone screen checks the number length before asking the server for a code.
     */
    @Test
    public void phoneChangeNeedsThePasswordAValidNumberAndTheSmsCode() {
        UserInfoActivity info = openProfile().get();
        info.findViewById(R.id.user_phone).performClick();
        // A wrong password only raises a toast and keeps the dialog open, so the same dialog is
        // filled again with the right one.
        SimpleDialog dialog = (SimpleDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEdit().setText("654321");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        dialog.getInputEdit().setText("123456");
        dialog.findViewById(R.id.confirm).performClick();
        // The intent carries the current number under "tel" and is reused to build a new phone
        // screen for each candidate number.
        Intent telIntent = nextIntent(UserInfoTelActivity.class);
        assertEquals("13800000001", telIntent.getStringExtra("tel"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The first number has 7 digits, fails the length check below 11 and is skipped after its
        // toast. The second is a new number and is saved. The last is the original login number,
        // so the test ends with the account as it began.
        for (String phone : new String[] {"1390000", "13900000009", "13800000001"}) {
            UserInfoTelActivity tel = Robolectric.buildActivity(UserInfoTelActivity.class, telIntent).setup().get();
            fill(tel, R.id.reg_phone, phone);
            tel.findViewById(R.id.regbt_getvalidation).performClick();
            if (phone.length() < 11) {
                assertEquals(tel.getString(R.string.input_tips_telphone), ShadowToast.getTextOfLatestToast());
                continue;
            }
            // The stub server records the code it would send by SMS, and the test types that same
            // code.
            waitFor(() -> StubServer.smsCode(phone) != null);
            fill(tel, R.id.reg_security_code, StubServer.smsCode(phone));
            tel.findViewById(R.id.common_tv_right).performClick();
            // Finishing the screen marks a successful change, after which the local record and the
            // application's login name must both hold the new number.
            waitFor(tel::isFinishing);
            assertEquals(phone, localUser().getMobilePhone());
            assertEquals(phone, SysApplication.getInstance().getLoginName());
        }
    }

    /**
     * Exercises the contact address map: the initial marker, suggestions from typed text, a direct
     * suggestion call, the locate button, saving, and saving free text with no place chosen.
     */
    @Test
    public void mapSuggestsSearchesLocatesAndSavesTheContactAddress() {
        openProfile().get().findViewById(R.id.user_info_address).performClick();
        Intent mapIntent = nextIntent(UserLocationMapActivity.class);
        // Built from the profile's intent so the map starts from the user's stored address, which
        // sets the initial target and the single overlay checked below.
        ActivityController<UserLocationMapActivity> control =
                Robolectric.buildActivity(UserLocationMapActivity.class, mapIntent).setup();
        UserLocationMapActivity map = control.get();
        BaiduMap visible = ((MapView) map.findViewById(R.id.locationMapView)).getMap();
        assertEquals(24.458, visible.getMapStatus().target.latitude, 1e-6);
        assertEquals(1, visible.getOverlays().size());
        fill(map, R.id.search_location, "医院");
        idle();
        ListView suggestions = map.findViewById(R.id.lv_search_location_result);
        assertTrue(suggestions.getAdapter().getCount() > 3);
        // Called directly with the activity as listener, this replaces the hospital suggestions
        // with exactly three for the new keyword.
        MapSearchUtil.suggestPlaces("厦门大学", "厦门市", null, map);
        idle();
        assertEquals(3, suggestions.getAdapter().getCount());
        // Picking the first suggestion writes its name into the search box and fills the list of
        // nearby places.
        suggestions.performItemClick(null, 0, 0);
        idle();
        assertEquals("厦门大学附属第一医院", text(map, R.id.search_location));
        assertTrue(((ListView) map.findViewById(R.id.lv_current_location_result)).getAdapter().getCount() > 0);
        // The system property is set only around the locate click and cleared right after, because
        // system properties outlive a test in the same JVM. Its fourth field, 24.4786, is the
        // latitude expected in the saved record.
        System.setProperty("app.location", "厦门市,194,福建省,24.4786,118.1050");
        map.findViewById(R.id.ib_location).performClick();
        idle();
        System.clearProperty("app.location");
        assertEquals("福建省厦门市", text(map, R.id.search_location));
        map.findViewById(R.id.common_tv_right).performClick();
        waitFor(map::isFinishing);
        assertEquals("福建省厦门市", localUser().getContactAddress());
        assertEquals(24.4786, localUser().getLatitude(), 1e-6);
        // Destroying the activity must clear the overlays of the map taken earlier, so the
        // reference kept in visible is checked after destroy.
        control.pause().stop().destroy();
        assertEquals(0, visible.getOverlays().size());
        // Built with no intent and no place chosen, so the typed text is saved as the address
        // while the longitude stays 0.
        UserLocationMapActivity unchosen = Robolectric.buildActivity(UserLocationMapActivity.class).setup().get();
        fill(unchosen, R.id.search_location, "我的家");
        unchosen.findViewById(R.id.common_tv_right).performClick();
        waitFor(unchosen::isFinishing);
        assertEquals("我的家", localUser().getContactAddress());
        assertEquals(0, localUser().getLongitude(), 0);
    }

    /**
     * Unbinds the card, binds it again through the binding screen's checks, then shows that
     * another city code hides the password row.
     */
    @Test
    public void cardIsUnboundAndBoundAgainWithTheRulesOfTheCity() {
        ActivityController<UserInfoActivity> control = openProfile();
        UserInfoActivity info = control.get();
        assertEquals("350203198001011235", text(info, R.id.user_info_id));
        assertEquals("解除绑定", text(info, R.id.user_binding_hint));
        // The hint text doubles as the action, so it reads one label while a card is bound and
        // another once it is unbound; a click opens either a confirm dialog or the binding screen.
        info.findViewById(R.id.user_binding_hint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "去绑定".equals(text(info, R.id.user_binding_hint)));
        assertEquals("", serverUser().optString("cardNo"));
        info.findViewById(R.id.user_binding_hint).performClick();
        UserCardNoBindingActivity bind = next(UserCardNoBindingActivity.class).get();
        fill(bind, R.id.user_name, "张三");
        fill(bind, R.id.identity_num, "350203198001011234");
        fill(bind, R.id.binding_cardno, "xm0000001");
        // The password is checked before the ID number: the first click reports the missing
        // password even though the ID is also invalid.
        bind.findViewById(R.id.conform_button).performClick();
        assertEquals("请输入绑卡密码", ShadowToast.getTextOfLatestToast());
        fill(bind, R.id.binding_password, "123456");
        bind.findViewById(R.id.conform_button).performClick();
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        // Changing only the last digit from 4 to 5 makes the ID check digit valid; it is also the
        // ID shown on the profile at the start.
        fill(bind, R.id.identity_num, "350203198001011235");
        bind.findViewById(R.id.conform_button).performClick();
        waitFor(bind::isFinishing);
        control.pause().resume();
        // The card was typed as "xm0000001" and is shown upper-cased after the profile resumes.
        assertEquals("XM0000001", text(info, R.id.user_info_cardno_tv));
        // The city code is not restored here; the @Before method writes it again for the next
        // test.
        PrefsUtil.put(bind, "MY_BAIDU_CITY_CODE", "195");
        UserCardNoBindingActivity putian = Robolectric.buildActivity(UserCardNoBindingActivity.class).setup().get();
        assertEquals(View.GONE, putian.findViewById(R.id.binding_password_rl).getVisibility());
    }

    /**
     * Adds a relation by phone and password, opens each action of its row, then deletes it with a
     * synthesized left swipe.
     */
    @Test
    public void relationsAreAddedByPhoneOpenedFromTheRowAndDeletedBySwipe() throws Exception {
        clickMenu("亲情关联");
        ActivityController<UserFamilyRelationshipManageActivity> control = next(UserFamilyRelationshipManageActivity.class);
        UserFamilyRelationshipManageActivity manage = control.get();
        ListView list = manage.findViewById(R.id.id_swipelistview);
        // The adapter is set only once the relation list has loaded, so its count cannot be read
        // earlier.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        manage.findViewById(R.id.tv_relation_add).performClick();
        UserFamilyRelationshipAddActivity add = next(UserFamilyRelationshipAddActivity.class).get();
        fill(add, R.id.relationship_phone, "13800000002");
        fill(add, R.id.relationship_password, "654321");
        add.findViewById(R.id.bt_relationship_button).performClick();
        waitFor(add::isFinishing);
        // Resuming the manage screen reloads the list, which grows from one row to two.
        control.pause().resume();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Lets the list lay out its children, since getChildAt returns only rows that have been
        // laid out.
        idle();
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.id_text).startsWith("李四"));
        row.findViewById(R.id.tv_health_manage).performClick();
        assertEquals("10002", nextIntent(NewHealthySelfMonitorActivity.class).getStringExtra("userId"));
        row.findViewById(R.id.tv_health_project).performClick();
        assertEquals("10002", nextIntent(UIHealthyManageActivity.class).getStringExtra("healthyManagerUserid"));
        row.findViewById(R.id.tv_health_file).performClick();
        Intent visits = nextIntent(BrowserActivity.class);
        assertEquals("就诊记录", visits.getStringExtra("title"));
        // The visits page is opened for the relation's card and zone, not for the logged-in
        // user's.
        AppTestSupport.assertWebPage(visits.getStringExtra("url"), "consultInfo", "XM0000002", "350200");
        row.findViewById(R.id.tv_reser).performClick();
        Intent reservation = nextIntent(BrowserActivity.class);
        assertEquals("预约", reservation.getStringExtra("title"));
        String payload = AppTestSupport.webPayload(reservation.getStringExtra("url"));
        // The payload uses single quotes and semicolons rather than JSON, so it is checked as
        // text: the prefix fixes type and card, and the trailing '&' marks where the zone field
        // ends.
        assertTrue(payload, payload.startsWith("{'type':'resePersonal';'pationCardNo':'XM0000002';")
                && payload.contains("'pationIdNo':'350203198503152425';") && payload.contains("'userId':'10001';")
                && payload.contains("'zoneCode':'350200'}&"));
        // The swipe runs at the vertical middle of the first row, so the touches land on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Three points from right to left: 10 pixels from the right edge, the middle, and 10
        // pixels from the left edge.
        float[] xs = {list.getWidth() - 10, list.getWidth() / 2f, 10};
        // Four events from three points: i=0 is DOWN at the right, i=1 and i=2 are MOVE, and i=3
        // is UP. Math.min clamps index 3 to 2, so UP repeats the left point. Event times are t,
        // t+20, t+40 and t+60.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[Math.min(i, xs.length - 1)], y, 0));
        }
        // A negative translation shows the front layer slid left to uncover the delete button.
        assertTrue(row.findViewById(R.id.id_front).getTranslationX() < 0);
        row.findViewById(R.id.id_remove).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // At this point the list keeps one row while the server has no relations left.
        assertEquals(0, relationCount());
        // The same row view must be slid back after the delete, since a view left open would be
        // reused while shifted.
        assertEquals(0f, row.findViewById(R.id.id_front).getTranslationX(), 0f);
    }

    /**
     * Each record page opens BrowserActivity with its title and a jump link that carries the page
     * type, card and zone; once the card number is cleared, every one goes to card binding
     * instead.
     */
    @Test
    public void recordPagesOpenInTheBrowserOrSendToCardBinding() throws Exception {
        String[][] pages = {{"我的预约", "resePatientReseList"}, {"就诊记录", "consultInfo"}, {"体检信息", "medicalInfo"}, {"检查检验", "ehrList"}};
        for (String[] page : pages) {
            clickMenu(page[0]);
            Intent browser = nextIntent(BrowserActivity.class);
            assertEquals(page[0], browser.getStringExtra("title"));
            assertTrue(browser.getStringExtra("url").startsWith("http://203.0.113.10:7086/web-xiamen-sc/jump?value="));
            AppTestSupport.assertWebPage(browser.getStringExtra("url"), page[1], "XM0000001", "350200");
        }
        // Clears only the local card number; the menu decides from the local record, so no server
        // change is needed.
        new UserInfoService(main).updateUserField("CARD_NO", "", "String", "USER_INFO_RECORD");
        for (String title : new String[] {"我的预约", "就诊记录", "体检信息", "检查检验"}) {
            clickMenu(title);
            nextIntent(UserCardNoBindingActivity.class);
        }
    }

    /**
     * Tries three rejected inputs, then saves a valid one and checks that the server accepts the
     * new password.
     */
    @Test
    public void passwordIsConfirmedAndChanged() throws Exception {
        clickMenu("设置");
        next(UserSetActivity.class).get().findViewById(R.id.password_safe).performClick();
        UserInfoPasswordActivity pwd = next(UserInfoPasswordActivity.class).get();
        assertEquals("13800000001", text(pwd, R.id.user_phone));
        // Each row holds the password, the confirmation and the expected toast; the cases are
        // empty input, a three-character password and a mismatch.
        String[][] refused = {{"", "", "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a"},
                {"abc", "abc", "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d"},
                {"abc123", "abc124", "\u5bc6\u7801\u548c\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4"}};
        for (String[] input : refused) {
            fill(pwd, R.id.user_pwd, input[0]);
            fill(pwd, R.id.user_sure_pwd, input[1]);
            pwd.findViewById(R.id.bt_save_pwd).performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        fill(pwd, R.id.user_pwd, "abc123");
        fill(pwd, R.id.user_sure_pwd, "abc123");
        // The strength label updates while typing, before any save.
        assertEquals("中", text(pwd, R.id.user_pwd_level));
        pwd.findViewById(R.id.bt_save_pwd).performClick();
        waitFor(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A resultType of 1 means the server accepted the login with the new password.
        assertEquals(1, login("13800000001", "abc123").getInt("resultType"));
        // Puts the password back on the server to the value the setup logs in with.
        server("POST", "/web-external/user/10001/password.do", "{\"password\":\"123456\"}");
    }

    /**
     * Opens each settings page, checks the version and protocol screens close on back, then logs
     * out and expects the tab to show the login tip.
     */
    @Test
    public void settingsOpenTheirPagesAndLogOut() {
        clickMenu("家庭签约档案");
        nextIntent(UserFamilySignArchiveActivity.class);
        clickMenu("设置");
        UserSetActivity set = next(UserSetActivity.class).get();
        set.findViewById(R.id.personal_data).performClick();
        nextIntent(UserInfoActivity.class);
        set.findViewById(R.id.user_msg_set).performClick();
        nextIntent(UserInfoMsgSettingActivity.class);
        set.findViewById(R.id.user_about).performClick();
        UserInfoVersionActivity version = next(UserInfoVersionActivity.class).get();
        assertEquals("版本号  " + AppUtil.getVersionName(version), text(version, R.id.msg_version));
        assertEquals("性能优化,bug修复.", text(version, R.id.tv_version_content));
        version.findViewById(R.id.common_back).performClick();
        assertTrue(version.isFinishing());
        set.findViewById(R.id.network_protocol).performClick();
        UserInfoProtocolActivity protocol = next(UserInfoProtocolActivity.class).get();
        assertTrue(text(protocol, R.id.protocol_detail).startsWith("用户协议"));
        protocol.findViewById(R.id.common_back).performClick();
        assertTrue(protocol.isFinishing());
        set.findViewById(R.id.logout_current_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Logout is asynchronous; both the chat logout and the closing of the settings screen have
        // to finish before checking the chat user.
        waitFor(() -> !DemoHXSDKHelper.getInstance().isLoggedIn() && set.isFinishing());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // The restart intent is delivered to the existing main screen, so main and its tab
        // controller stay valid.
        mainScreen.newIntent(nextIntent(MainActivity.class));
        // Index 3 is the user tab, so the app comes back on the same tab after logout.
        assertEquals(3, main.getTabController().getViewPager().getCurrentItem());
        me = main.getTabController().getUserFragment().getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tips_clickme_login).getVisibility());
    }

    /**
     * The profile opens from the header photo, not from a menu cell.
     */
    private ActivityController<UserInfoActivity> openProfile() {
        me.findViewById(R.id.user_photo_Iv).performClick();
        return next(UserInfoActivity.class);
    }

    /**
     * Menu cells are found by their label, so the tests do not depend on a cell's position, which
     * changes with the city code.
     */
    private void clickMenu(String label) {
        clickCell(me, R.id.user_gridview, label);
    }

    /**
     * Takes started-for-result intents in order until one has the given request code; earlier ones
     * with other codes are consumed and dropped.
     */
    private static Intent forResult(Activity activity, int requestCode) {
        while (true) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started.requestCode == requestCode) {
                return started.intent;
            }
        }
    }

    /**
     * Builds the given class with the intent the app just started and runs it through setup, so
     * its extras reach onCreate.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(type)).setup();
    }

    /**
     * Reads the local record for user 10001, the account the setup logs in to.
     */
    private UserInfo localUser() {
        return new UserInfoService(main).getUserInfo("10001");
    }

    private static JSONObject serverUser() {
        try {
            return server("GET", "/web-external/user/10001.do", "{}").getJSONObject("result");
        } catch (Exception e) {
            // Checked exceptions are wrapped as assertion failures so the method needs no throws
            // clause and fits inside waitFor conditions and plain assertions.
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the entries of relationList in the server's relation reply for user 10001.
     */
    private static int relationCount() {
        try {
            return server("GET", "/web-external/relation/10001.do", "{}").getJSONObject("result")
                    .getJSONArray("relationList").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The JSON body is built by string joining, which suits the plain digit and letter values the
     * tests pass.
     */
    private static JSONObject login(String phone, String password) throws Exception {
        return server("POST", "/web-external/user/login.do",
                "{\"phoneNum\":\"" + phone + "\",\"password\":\"" + password + "\"}");
    }

    /**
     * The content argument is URL-encoded into a query parameter: "{}" becomes "?content=%7B%7D".
     * The reply is parsed as a JSON object, and a reply that is not JSON throws.
     */
    private static JSONObject server(String method, String path, String content) throws Exception {
        return new JSONObject(AppTestSupport.server(method, path + "?content=" + URLEncoder.encode(content, "UTF-8")));
    }
}
