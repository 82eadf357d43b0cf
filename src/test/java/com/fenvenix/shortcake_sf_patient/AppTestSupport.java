package com.fenvenix.shortcake_sf_patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.Base64Coder;
import com.fenvenix.shortcake_sf_patient.util.DesEncryptUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import server.StubServer;

/** Shared by the tests: the server stand-in on a free loopback port, waiting for answers, and common steps. */
public final class AppTestSupport {

    /**
     * Static helpers only; there are no instances.
     */
    private AppTestSupport() {
    }

    /** Starts the server stand-in once per test JVM and points the app's address setting at it. */
    public static synchronized void startServer() throws Exception {
        // The property doubles as a once-per-JVM flag, and synchronized stops two callers from
        // both starting a server. Port 0 lets the system pick a free port.
        if (System.getProperty("app.server") == null) {
            int port = StubServer.start(0).getAddress().getPort();
            System.setProperty("app.server", "http://127.0.0.1:" + port);
        }
    }

    /** Counts the list answers applied on the main thread; the friend list and the three doctors each end in FriendListChangedEvent. */
    public static final class ListAnswers {
        /**
         * Only changed and read on the main thread, because waitFor checks it after idling the
         * main looper.
         */
        int applied;

        public void onEventMainThread(ItemHolders.FriendListChangedEvent event) {
            applied++;
        }
    }

    /** Builds the main screen and waits until both of its startup answers, the friend list and the three doctors, were applied. */
    public static ActivityController<MainActivity> startMainScreen() {
        ListAnswers answers = new ListAnswers();
        // Registered before the screen is built so no early answer is missed.
        EventBus.getDefault().register(answers);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for exactly 2. If a third answer is applied in the same idle pass, the count skips
        // past 2 and this times out.
        waitFor(() -> answers.applied == 2);
        // Unregistered so later events neither count here nor keep this object alive.
        EventBus.getDefault().unregister(answers);
        return main;
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so work that is already posted counts at once.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives worker threads real time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen and waits until it closes. */
    public static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.login_user_et, phone);
        fill(login, R.id.login_pswd_et, password);
        login.findViewById(R.id.bt_login_button).performClick();
        // finish() is expected only after the login answer arrives, which happens on a worker
        // thread.
        waitFor(login::isFinishing);
    }

    /** Waits until the user's record that login fetches is stored. */
    public static void waitForUserInfo(MainActivity main, String userId) {
        // Reads through a new service each time, so the stored record is fetched fresh on every
        // check.
        waitFor(() -> new UserInfoService(main).getUserInfo(userId) != null);
    }

    /** The next started screen, which must be of the given type. */
    public static Intent started(Class<? extends Activity> type) {
        // Consumes the intent. If no screen was started, intent is null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started screen, which must be of the given type. */
    public static <T extends Activity> T follow(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
    }

    /** The next started screen of the given type, skipping the ones started before it. */
    public static Intent nextIntent(Class<? extends Activity> type) {
        // Skipped intents are consumed and lost, and intents without a component are passed over.
        while (true) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError(type.getSimpleName() + " was not started");
            }
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
    }

    public static void clickCell(View root, int gridId, String label) {
        GridView grid = root.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds a fresh, unattached cell for each position; it is passed to the click with
            // the position as both position and id.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(cell, R.id.text_user))) {
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    /** Hands a text message to the chat stand-in as if it had arrived; attributes are name, value pairs. */
    public static EMMessage deliver(String from, String text, long time, String... attributes) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        message.setMsgTime(time);
        // Expects name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        EMChatManager.getInstance().deliverIncoming(message);
        // Runs main-thread handlers so the screen reflects the message before this returns.
        idle();
        return message;
    }

    /** Calls the server stand-in directly and returns its answer. */
    public static String server(String method, String path) throws Exception {
        // startServer() must have run; otherwise the address starts with "null" and URL throws
        // MalformedURLException.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        c.setRequestMethod(method);
        // HttpURLConnection throws IOException here for error statuses, so only successful answers
        // are returned.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Asserts that the web page address carries after "?value=" a payload, decrypted with StringUtil.buildWebUrl's URL key string, of this type, card number and zone code. */
    public static void assertWebPage(String url, String type, String cardNo, String zoneCode) throws Exception {
        String payload = webPayload(url);
        // The payload is used as the failure message, so a mismatch shows the decrypted text.
        assertTrue(payload, payload.startsWith("{'type':'" + type + "';'ssid':'" + cardNo + "';")
                && payload.contains("'zoneCode':'" + zoneCode + "'}&"));
    }

    public static String webPayload(String url) throws Exception {
        // 7 is the length of "?value=". Without that marker, indexOf gives -1 and decoding starts
        // at index 6.
        return DesEncryptUtil.decrypt3Des(Base64Coder.decodeString(url.substring(url.indexOf("?value=") + 7)),
                "URL_KEY_PLACEHOLDER", "URL_IV_PLACEHOLDER");
    }

    public static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // Throws NullPointerException if the id is missing and ClassCastException if the view is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
