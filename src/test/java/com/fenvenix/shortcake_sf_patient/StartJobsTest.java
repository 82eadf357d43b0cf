/*
 * Robolectric tests that drive the app's start-up and account screens against StubServer: the
 * splash screen's city and update offers, the main screen's tabs and unread badge, login and its
 * errors, activation and password reset by SMS code, chat disconnection handling, the appointment
 * entry and the in-app browser. Screens are opened through open or next, which record their
 * controllers so the after method can pause and stop them. Results are awaited either with run,
 * which advances the simulated clock, or with AppTestSupport.waitFor, which only drains the looper
 * while worker-thread answers arrive in real time.
 */
package com.fenvenix.shortcake_sf_patient;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.clickCell;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.deliver;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.fill;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.nextIntent;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.text;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitForUserInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.ui.user.UserCardNoBindingActivity;
import com.fenvenix.shortcake_sf_patient.ui.user.UserInfoPasswordActivity;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Controllers of every screen a test opens, stopped afterwards so no screen keeps running into
     * the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Granted before each test, so code checking this permission sees it held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopScreensAndClearTheFix() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop();
        }
        // app.location is cleared so a location set by one test does not carry into the next.
        System.clearProperty("app.location");
    }

    /**
     * Without app.location the splash shows no dialog, stores zone code 350200 and the web jump
     * address, finishes on its own and starts MainActivity; run is needed because the splash's
     * delay only passes on the simulated clock.
     */
    @Test
    public void splashWithoutAFixKeepsTheSavedCityAndOpensTheMainScreenAfterItsDelay() {
        IndexActivity splash = open(IndexActivity.class, null);
        run(() -> splash.isFinishing() && "350200".equals(pref("MY_ZONE_CODE")));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("http://203.0.113.10:7086/web-xiamen-sc/jump", pref("key_dynamic_url_weburl"));
        next(MainActivity.class);
    }

    @Test
    public void splashOffersToSwitchToTheLocatedCity() {
        // Fields are comma-separated; the first is the city named in the dialog and the second,
        // 195, is the value later expected in MY_BAIDU_CITY_CODE.
        System.setProperty("app.location", "莆田市,195,福建省,25.43,119.01");
        IndexActivity splash = open(IndexActivity.class, null);
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("定位到您当前在莆田市，是否切换城市？", text(dialog, R.id.content));
        // Confirming switches the saved zone code, city code and city name to the located city and
        // moves on to the main screen.
        dialog.findViewById(R.id.confirm).performClick();
        run(() -> "350300".equals(pref("MY_ZONE_CODE")));
        assertEquals("195", pref("MY_BAIDU_CITY_CODE"));
        assertEquals("莆田市", pref("MY_CITY_NAME"));
        assertTrue(splash.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void onWifiTheSplashOffersTheNewerVersionDownloadsAndInstallsItOrOpensTheMainScreen() {
        // A connected Wi-Fi network and mounted external storage with free blocks are set up
        // before the splash starts; the test then expects the update offer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        IndexActivity splash = open(IndexActivity.class, null);
        View dialog = updateDialog();
        assertEquals("发现新版本：1.1\n更新内容:\n修复已知问题", text(dialog, R.id.content));
        dialog.findViewById(R.id.confirm).performClick();
        run(splash::isFinishing);
        // Confirming the update finishes the splash, shows a ProgressDialog, and starts an install
        // intent for an APK file that is not empty.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof ProgressDialog));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // A second splash offers the update again; cancelling it leads to MainActivity instead.
        IndexActivity later = open(IndexActivity.class, null);
        updateDialog().findViewById(R.id.cancel).performClick();
        run(later::isFinishing);
        next(MainActivity.class);
    }

    /**
     * Polls with run until the newest dialog is a SimpleDialog that is showing, then returns its
     * decor view so its text and buttons can be read.
     */
    private static View updateDialog() {
        run(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void mainScreenShowsFourTabsTheRequestedOneAndTheUnreadBadge() {
        // defaultFragment 3 selects the fourth tab on start; clicking frame_consult afterwards
        // must move the pager to item 2.
        Intent intent = new Intent(app, MainActivity.class).putExtra("defaultFragment", 3);
        MainActivity main = open(MainActivity.class, intent);
        assertEquals(3, main.getTabController().getViewPager().getCurrentItem());
        assertEquals("首页健康医生我的", text(main, R.id.tv_product) + text(main, R.id.tv_analyse)
                + text(main, R.id.tv_circle) + text(main, R.id.tv_me));
        main.findViewById(R.id.frame_consult).performClick();
        assertEquals(2, main.getTabController().getViewPager().getCurrentItem());
        // The badge is compared with the count taken before delivery, so messages left by earlier
        // steps do not matter: one new message must show count + 1.
        int unread = main.getUnreadMsgCount();
        deliver("1001_d", "您好", System.currentTimeMillis());
        assertEquals(View.VISIBLE, main.unreadLabel.getVisibility());
        assertEquals(String.valueOf(unread + 1), main.unreadLabel.getText().toString());
    }

    @Test
    public void loginBroughtBackToTheMainScreenRebuildsItsTabsForTheSession() {
        // Built directly rather than through open, yet still recorded, because this controller is
        // kept to hand the screen a new intent later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_me).performClick();
        main.getTabController().getUserFragment().getView().findViewById(R.id.tips_clickme_login).performClick();
        nextIntent(LoginActivity.class);
        AppTestSupport.logIn("13800000003", "123456");
        // newIntent delivers the MainActivity intent that login started to the same instance, so
        // main itself must now hold pef_text and, on the me tab, show the logged-in user's name.
        controller.newIntent(nextIntent(MainActivity.class));
        assertNotNull(main.findViewById(R.id.pef_text));
        main.findViewById(R.id.tv_me).performClick();
        waitFor(() -> "林小雨".equals(text(main, R.id.userName_Tv)));
    }

    @Test
    public void connectionConflictAndRemovedAccountLogOutAndOfferToLogInAgain() {
        MainActivity main = login("13800000004", "123456");
        // Calls the connection listener directly with an error code instead of waiting for a real
        // disconnection.
        new MainActivity.MyConnectionListener(main).onDisconnected(EMError.CONNECTION_CONFLICT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已在其他设备登录，请重新登录", shadowOf(dialog).getMessage().toString());
        assertFalse(DemoHXSDKHelper.getInstance().isLoggedIn());
        // Chat is already logged out before the click; accepting finishes the main screen and
        // opens LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
        // A fresh main screen shows the login tip on the me tab, confirming the session is gone.
        MainActivity again = open(MainActivity.class, null);
        View me = again.getTabController().getUserFragment().getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tips_clickme_login).getVisibility());
        new MainActivity.MyConnectionListener(again).onDisconnected(EMError.USER_REMOVED);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此帐号已被移除，请重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // For a removed account, accepting starts MainActivity with defaultFragment 3;
        // getIntExtra's default of 0 makes a missing extra fail.
        assertEquals(3, nextIntent(MainActivity.class).getIntExtra("defaultFragment", 0));
    }

    /**
     * This account has no health card bound, so the appointment cell leads to a binding offer
     * whose confirm button opens UserCardNoBindingActivity.
     */
    @Test
    public void appointmentWithoutAHealthCardOffersToBindOne() {
        bookAppointment("13800000004", "10004");
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您还未绑定健康卡，是否现在绑定？", text(dialog, R.id.content));
        dialog.findViewById(R.id.confirm).performClick();
        next(UserCardNoBindingActivity.class);
    }

    @Test
    public void loginStoresTheSessionAndLogsIntoChat() {
        login("13800000001", "123456");
        SysApplication session = SysApplication.getInstance();
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // Session fields are joined with spaces and compared at once: username 10001, password,
        // login phone, full name and token 1.
        assertEquals("10001 123456 13800000001 张三 1", session.getUsername() + " " + session.getPassword() + " "
                + session.getLoginName() + " " + session.getFullName() + " " + session.getToken());
        assertEquals("10001", EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void loginErrorsShowTheServersMessageAndAnEmptyPhoneIsRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        // A registered phone with a wrong password and an unregistered phone get the same toast;
        // each round also waits for the progress dialog to close, and ShadowToast.reset clears the
        // toast so the second round's wait cannot pass on the first round's text.
        for (String phone : new String[] {"13800000001", "13900000000"}) {
            fill(login, R.id.login_user_et, phone);
            fill(login, R.id.login_pswd_et, "654321");
            login.findViewById(R.id.bt_login_button).performClick();
            waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()) && !login.progressDialog.isShowing());
            ShadowToast.reset();
        }
        fill(login, R.id.login_user_et, "");
        fill(login, R.id.login_pswd_et, "123456");
        login.findViewById(R.id.bt_login_button).performClick();
        // An empty phone is refused at once, with no wait, and chat stays logged out.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(DemoHXSDKHelper.getInstance().isLoggedIn());
    }

    @Test
    public void aLoginNotYetActivatedLeadsToActivationAndEachActivationLogsIn() {
        MainActivity main = open(MainActivity.class, null);
        main.getTabController().getUserFragment().getView().findViewById(R.id.tips_clickme_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        fill(login, R.id.login_user_et, "13800000002");
        fill(login, R.id.login_pswd_et, "123456");
        // This account is not yet activated: login answers with a toast and opens the password
        // screen, whose save logs the user in as 10002.
        login.findViewById(R.id.bt_login_button).performClick();
        waitFor(() -> "该账号尚未激活，请先激活".equals(ShadowToast.getTextOfLatestToast()));
        UserInfoPasswordActivity activate = next(UserInfoPasswordActivity.class);
        fill(activate, R.id.user_pwd, "123456");
        fill(activate, R.id.user_sure_pwd, "123456");
        activate.findViewById(R.id.bt_save_pwd).performClick();
        waitFor(activate::isFinishing);
        assertEquals("10002", SysApplication.getInstance().getUsername());
        // The register button on the same login screen opens the activation variant of
        // RegisterActivity.
        login.findViewById(R.id.bt_register_button).performClick();
        RegisterActivity reg = next(RegisterActivity.class);
        assertEquals("新用户激活", text(reg, R.id.common_title));
        TextView getCode = reg.findViewById(R.id.regbt_getvalidation);
        enterPhoneAndCode(reg, "13800000005");
        // After a code is requested the button is disabled and shows a countdown; run advances the
        // simulated clock until it is enabled again with its original label.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后可重新获取"));
        run(getCode::isEnabled);
        assertEquals("获取验证码", getCode.getText().toString());
        // Submitting the code StubServer recorded for the phone activates 10005, closes both the
        // register and login screens and opens MainActivity.
        submit(reg, StubServer.smsCode("13800000005"), "123456");
        waitFor(reg::isFinishing);
        assertEquals("10005", SysApplication.getInstance().getUsername());
        assertTrue(login.isFinishing());
        next(MainActivity.class);
    }

    /**
     * Same flow as activation but entered through forget_password; the code comes from StubServer
     * and success logs in as 10004.
     */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeThenLogsIn() {
        RegisterActivity reg = register("forgetPassword");
        assertEquals("忘记密码", text(reg, R.id.common_title));
        enterPhoneAndCode(reg, "13800000004");
        submit(reg, StubServer.smsCode("13800000004"), "123456");
        waitFor(reg::isFinishing);
        assertEquals("10004", SysApplication.getInstance().getUsername());
        next(MainActivity.class);
    }

    @Test
    public void registrationRefusesAnUnknownPhoneAWrongCodeAndAnEmptyPhone() {
        RegisterActivity reg = register("registerPhone");
        // An unregistered phone is refused with a toast and reg_phoneexist becomes visible.
        enter(reg, R.id.reg_phone, "13900000000");
        waitFor(() -> "该手机号码未登记，无法激活".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_phoneexist).getVisibility());
        fill(reg, R.id.reg_phone, "");
        // With the phone emptied, requesting a code is refused with a toast that is checked at
        // once.
        reg.findViewById(R.id.regbt_getvalidation).performClick();
        assertEquals("请输入有效的11位中国大陆手机号码", ShadowToast.getTextOfLatestToast());
        reg = register("forgetPassword");
        enterPhoneAndCode(reg, "13800000001");
        String code = StubServer.smsCode("13800000001");
        // Builds a six-digit code that always differs from the real one: 012345 becomes 012346,
        // and 999999 wraps through 1000000 % 1000000 to 000000.
        submit(reg, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000), "123456");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    /**
     * This account can book, so the appointment cell opens BrowserActivity; the test then calls
     * the page's JavaScript bridge directly and checks loading, confirm, error and back handling.
     */
    @Test
    public void browserLoadsThePageRunsItsBridgeShowsTheErrorPageAndGoesBack() {
        bookAppointment("13800000001", "10001");
        Intent intent = nextIntent(BrowserActivity.class);
        BrowserActivity browser = open(BrowserActivity.class, intent);
        WebView web = browser.findViewById(R.id.wv_detail);
        assertEquals("预约", text(browser, R.id.common_title));
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // The bridge registered under the name android is taken from the shadow WebView and called
        // as the page would call it.
        BrowserActivity.JsBridge bridge = (BrowserActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.showLoading("加载中");
        idle();
        assertTrue(browser.progressDialog.isShowing());
        bridge.hideLoading();
        bridge.showConfirm("确定取消预约吗？", "cancelReservation()");
        idle();
        assertFalse(browser.progressDialog.isShowing());
        assertEquals("确定取消预约吗？", text(browser.confirmDialog.getWindow().getDecorView(), R.id.content));
        browser.confirmDialog.findViewById(R.id.confirm).performClick();
        // Confirming runs the callback given to showConfirm as a javascript: URL in the WebView.
        assertEquals("javascript:cancelReservation()", shadowOf(web).getLastLoadedUrl());
        // Reports a load failure for the page's own URL, which must bring up the error page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", intent.getStringExtra("url"));
        assertEquals(View.VISIBLE, browser.errorPage.getVisibility());
        shadowOf(web).setCanGoBack(true);
        browser.findViewById(R.id.common_back).performClick();
        // While the WebView can go back, the back button steps back once and keeps the screen
        // open; common_tv_right then closes it.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.common_tv_right).performClick();
        assertTrue(browser.isFinishing());
    }

    /**
     * Logs in through the login screen and opens the MainActivity that login starts.
     */
    private MainActivity login(String phone, String password) {
        AppTestSupport.logIn(phone, password);
        return next(MainActivity.class);
    }

    /**
     * Waits until the user's record is stored before clicking the appointment cell in the chat
     * fragment's grid.
     */
    private void bookAppointment(String phone, String userId) {
        MainActivity main = login(phone, "123456");
        waitForUserInfo(main, userId);
        clickCell(main.getTabController().getChatFragment().getView(), R.id.ruikang_gridview, "我要预约");
    }

    /**
     * jumpType only picks which login button is pressed; both open RegisterActivity.
     */
    private RegisterActivity register(String jumpType) {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById("forgetPassword".equals(jumpType) ? R.id.forget_password : R.id.bt_register_button).performClick();
        return next(RegisterActivity.class);
    }

    /**
     * Waits for phoneValid after leaving the phone field, then requests a code and waits until
     * StubServer has recorded one for the phone.
     */
    private static void enterPhoneAndCode(RegisterActivity reg, String phone) {
        enter(reg, R.id.reg_phone, phone);
        waitFor(() -> reg.phoneValid);
        reg.findViewById(R.id.regbt_getvalidation).performClick();
        waitFor(() -> StubServer.smsCode(phone) != null);
    }

    /**
     * The code is filled directly while both passwords go through enter, then the activate button
     * is pressed.
     */
    private static void submit(RegisterActivity reg, String code, String password) {
        fill(reg, R.id.reg_validationcode, code);
        enter(reg, R.id.reg_password, password);
        enter(reg, R.id.reg_confirmpassword, password);
        reg.findViewById(R.id.regbtn_activate).performClick();
    }

    /**
     * Focuses the field, sets its text, then moves focus to the code field so the edited field
     * loses focus as it does when a user moves on.
     */
    private static void enter(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
        activity.findViewById(R.id.reg_validationcode).requestFocus();
    }

    /**
     * nextIntent skips earlier started screens of other types and fails if none of this type was
     * started.
     */
    private <T extends Activity> T next(Class<T> type) {
        return open(type, nextIntent(type));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Unlike waitFor, each round advances the simulated clock by 100 ms so delayed posts and
     * timers fire; up to 700 rounds, 70 s of simulated time, with a 5 ms real sleep per round for
     * worker threads, and the final assert fails if the condition still does not hold.
     */
    private static void run(BooleanSupplier condition) {
        for (int i = 0; i < 700 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads a stored preference as text, giving "" for a missing key.
     */
    private String pref(String key) {
        return PrefsUtil.get(app, key, "").toString();
    }
}
