/*
 * Robolectric tests that drive the chat screens against the test server AppTestSupport starts: the
 * consult tab's doctor list, one-to-one chat, the conversation drawer, adding a doctor by phone,
 * friend invitations, group creation, message settings and the consult template. Before each test
 * the user logs in as 10001 and every stored conversation is deleted, so list sizes and unread
 * counts start from zero. Screens are usually built from the intent the previous screen started,
 * and each one made through start or mainWithDoctors is kept so close() can destroy it.
 */
package com.fenvenix.shortcake_sf_patient.chat;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.deliver;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.started;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.ContextMenu;
import com.fenvenix.shortcake_sf_patient.hx.activity.GroupPickContactsActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.GroupsActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.NewFriendsMsgActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.NewGroupActivity;
import com.fenvenix.shortcake_sf_patient.hx.model.InviteMessgeDao;
import com.fenvenix.shortcake_sf_patient.hx.receiver.CallReceiver;
import com.fenvenix.shortcake_sf_patient.ui.consult.ConsultAddFriendActivity;
import com.fenvenix.shortcake_sf_patient.ui.consult.ConsultAddFriendListActivity;
import com.fenvenix.shortcake_sf_patient.ui.consult.UIConsultTempletActivity;
import com.fenvenix.shortcake_sf_patient.ui.user.UserInfoMsgSettingActivity;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Every controller made by start or mainWithDoctors; close() walks it after each test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void login() throws Exception {
        AppTestSupport.startServer();
        SysApplication app = SysApplication.getInstance();
        app.setUsername("10001");
        app.setPassword("123456");
        app.setToken("1");
        // The callbacks are empty, so a failed login does not stop setup by itself.
        EMChatManager.getInstance().login("10001", "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // Clearing conversations left by earlier tests keeps counts such as the drawer's two rows
        // and an unread number of 2 exact.
        for (String name : EMChatManager.getInstance().getAllConversations().keySet()) {
            EMChatManager.getInstance().deleteConversation(name);
        }
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Runs the rest of the lifecycle so no activity stays resumed into the next test.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private <T extends Activity> T next(Class<T> type) {
        // Builds the next screen of the given type from the intent that started(type) returns for
        // it.
        return start(type, started(type));
    }

    private MainActivity mainWithDoctors() {
        ActivityController<MainActivity> controller = AppTestSupport.startMainScreen();
        controllers.add(controller);
        MainActivity main = controller.get();
        // Opens the consult tab and waits for its five rows: two entry rows, item_new_friends and
        // item_groups, and three doctors, which the first test reads at positions 2 to 4.
        main.findViewById(R.id.frame_consult).performClick();
        waitFor(() -> doctors(main).getAdapter().getCount() == 5);
        return main;
    }

    private static ListView doctors(Activity main) {
        return (ListView) main.findViewById(R.id.consult_doctor_lv);
    }

    private static int row(ListView list, String friendId) {
        // Linear search by friend id; an id with no row fails the test with that id as the
        // message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (friendId.equals(((ChatFriendBean) list.getAdapter().getItem(i)).getFriendId())) {
                return i;
            }
        }
        throw new AssertionError(friendId);
    }

    private static void click(ListView list, int position) {
        // A fresh row view is made from the adapter because performItemClick needs a view; the
        // position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private ChatActivity chatWith(String friendId) {
        // Opens a doctor chat directly, without going through the consult list.
        return start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendId", friendId).putExtra("friendType", "doctor"));
    }

    @Test
    public void doctorsTabListsTheThreeKindsSyncedFromTheServer() {
        MainActivity main = mainWithDoctors();
        ListView list = doctors(main);
        Set<String> names = new HashSet<>();
        // Rows 2 to 4 hold the synced doctors; comparing as a set ignores their order.
        for (int i = 2; i < 5; i++) {
            names.add(((ChatFriendBean) list.getAdapter().getItem(i)).getFriendName());
        }
        assertEquals(new HashSet<>(Arrays.asList("王建国", "陈思远", "林晓")), names);
        assertEquals("item_new_friends", ((ChatFriendBean) list.getAdapter().getItem(0)).getFriendId());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe);
        // Refreshing is set first so the wait below can see the refresh end; onRefresh is called
        // directly in place of a swipe.
        swipe.setRefreshing(true);
        main.getTabController().getConsultFragment().onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // The reload keeps five rows, so synced doctors are not appended a second time.
        assertEquals(5, list.getAdapter().getCount());

        // Tapping a doctor starts a chat whose extras name that doctor and the doctor type.
        click(list, row(list, "1001_d"));
        Intent chat = started(ChatActivity.class);
        assertEquals("1001_d", chat.getStringExtra("friendId"));
        assertEquals("doctor", chat.getStringExtra("friendType"));
        main.getTabController().getConsultFragment().getView().findViewById(R.id.common_iv_right).performClick();
        started(ConsultAddFriendActivity.class);
    }

    @Test
    public void chatSendsTextAndPicturesAndShowsArrivingMessages() throws Exception {
        ChatActivity chat = chatWith("1001_d");
        ListView list = (ListView) chat.findViewById(R.id.list);
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        // With only spaces typed, pressing send adds nothing to the list.
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, list.getAdapter().getCount());
        input.setText("医生您好");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent text is checked in the chat SDK's stored conversation, and the input box is
        // cleared afterwards.
        EMConversation conversation = EMChatManager.getInstance().getConversation("1001_d");
        assertEquals("医生您好", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals("", input.getText().toString());

        // An incoming message in the chat that is open adds a second row at once and leaves the
        // conversation with no unread messages.
        deliver("1001_d", "按时服药", System.currentTimeMillis(), "friendName", "王建国");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, conversation.getUnreadMsgCount());

        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_take_picture).performClick();
        // No camera runs under Robolectric, so the test writes a 4 by 4 PNG to the EXTRA_OUTPUT
        // path itself and then returns RESULT_OK to the chat.
        Intent capture = shadowOf(chat).getNextStartedActivity();
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        // The photo becomes the third row and the last message is an image.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(EMMessage.Type.IMAGE, conversation.getLastMessage().getType());

        // Row 2 is the image just sent; a long press on it starts ContextMenu, which is built from
        // that intent, and its result code and intent are handed back to the chat by hand.
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_sendPicture).performLongClick();
        Intent menuIntent = shadowOf(chat).getNextStartedActivity();
        ContextMenu menu = start(ContextMenu.class, menuIntent);
        menu.findViewById(R.id.delete_message).performClick();
        shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // Deleting removes the image from both the stored conversation and the list, leaving two.
        assertEquals(2, conversation.getAllMessages().size());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void conversationListIsSortedFiltersAndOpensChats() {
        MainActivity main = mainWithDoctors();
        long now = System.currentTimeMillis();
        // Two senders: one message a minute old, then two newer ones one millisecond apart from
        // the second sender.
        deliver("1001_d", "复查结果正常", now - 60000, "friendName", "王建国");
        deliver("1002_d", "请测量血压", now, "friendName", "陈思远");
        deliver("1002_d", "记得复诊", now + 1, "friendName", "陈思远");
        ListView list = (ListView) main.findViewById(R.id.left_drawer).findViewById(R.id.list);
        // One row per conversation, newest first: the second sender heads the list with 2 unread.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("陈思远", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.unread_msg_number)).getText().toString());

        EditText query = (EditText) main.findViewById(R.id.query);
        // The filtered result is awaited rather than read at once; one character of a name leaves
        // one conversation.
        query.setText("王");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The clear button empties the query and the full list comes back.
        main.findViewById(R.id.search_clear).performClick();
        assertEquals("", query.getText().toString());
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A third sender with the newest time becomes row 0, so clicking row 0 opens a chat with
        // 1003_d.
        deliver("1003_d", "饮食建议", now + 2, "friendName", "林晓");
        assertEquals(3, list.getAdapter().getCount());

        click(list, 0);
        Intent chat = started(ChatActivity.class);
        assertEquals("1003_d", chat.getStringExtra("friendId"));
    }

    @Test
    public void addDoctorSearchesByPhoneAndSendsTheRequest() {
        ConsultAddFriendActivity search = start(ConsultAddFriendActivity.class, null);
        EditText phone = (EditText) search.findViewById(R.id.user_phone);
        // A seven-digit number fails the format check with a toast and no result screen opens.
        phone.setText("1380000");
        search.findViewById(R.id.btn_search_friend).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // Each case is a phone number and the label expected on the first result's button; null
        // means no user is found and the prompt view shows instead.
        String[][] cases = {{"13900000000", null}, {"13800000004", "已添加"}, {"13800000003", "添加"}};
        ConsultAddFriendListActivity result = null;
        for (String[] c : cases) {
            phone.setText(c[0]);
            search.findViewById(R.id.btn_search_friend).performClick();
            // Every search opens a new result screen; result keeps the last, whose doctor is not
            // yet a friend and can be added.
            ConsultAddFriendListActivity found = result = next(ConsultAddFriendListActivity.class);
            ListView list = (ListView) found.findViewById(R.id.consult_addfriend_list);
            View prompt = found.findViewById(R.id.rl_prompt_Info);
            // The wait ends when either the prompt shows or an adapter is set.
            waitFor(() -> prompt.getVisibility() == View.VISIBLE || list.getAdapter() != null);
            if (c[1] == null) {
                assertEquals(View.VISIBLE, prompt.getVisibility());
            } else {
                assertEquals(c[1], ((TextView) list.getAdapter().getView(0, null, list)
                        .findViewById(R.id.btn_add_friend)).getText().toString());
            }
        }
        ListView list = (ListView) result.findViewById(R.id.consult_addfriend_list);
        // Pressing the add button sends the friend request; the success toast is awaited.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_add_friend).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void invitationIsStoredListedAndAgreed() throws Exception {
        MainActivity main = mainWithDoctors();
        ListView list = doctors(main);
        click(list, row(list, "item_new_friends"));
        assertEquals(0, ((ListView) next(NewFriendsMsgActivity.class).findViewById(R.id.list)).getAdapter().getCount());
        // Simulates an invitation from user 10003 with a reason; the wait polls InviteMessgeDao
        // until it has been stored.
        EMContactManager.getInstance().deliverInvitation("10003", "我是林小雨");
        waitFor(() -> new InviteMessgeDao(main).getMessages().size() == 1);
        click(list, row(list, "item_new_friends"));
        NewFriendsMsgActivity invites = next(NewFriendsMsgActivity.class);
        ListView rows = (ListView) invites.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("我是林小雨", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // Agreeing through the row's state button adds 10003 to the contact list.
        row.findViewById(R.id.user_state).performClick();
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains("10003"));
        // A fresh screen reads the stored invitation back, so the agreed state and disabled button
        // show it was saved.
        NewFriendsMsgActivity again = start(NewFriendsMsgActivity.class, null);
        ListView stored = (ListView) again.findViewById(R.id.list);
        View agreed = stored.getAdapter().getView(0, null, stored);
        assertEquals("已同意", ((TextView) agreed.findViewById(R.id.user_state)).getText().toString());
        assertFalse(agreed.findViewById(R.id.user_state).isEnabled());
    }

    @Test
    public void groupIsCreatedWithPickedMembersAndOpensItsChat() {
        MainActivity main = mainWithDoctors();
        ListView list = doctors(main);
        click(list, row(list, "item_groups"));
        GroupsActivity groups = next(GroupsActivity.class);
        ListView groupList = (ListView) groups.findViewById(R.id.list);
        // Row 0 opens NewGroupActivity; after creation the new group is expected at the old count,
        // the last row.
        int before = groupList.getAdapter().getCount();
        click(groupList, 0);
        NewGroupActivity newGroup = next(NewGroupActivity.class);
        ((EditText) newGroup.findViewById(R.id.edit_group_name)).setText("高血压交流群");
        // With a name filled in, confirming starts the contact picker for a result.
        newGroup.findViewById(R.id.common_tv_right).performClick();
        Intent pickIntent = shadowOf(newGroup).getNextStartedActivity();
        GroupPickContactsActivity pick = start(GroupPickContactsActivity.class, pickIntent);
        ListView friends = (ListView) pick.findViewById(R.id.list);
        assertTrue(shadowOf(friends).getOnScrollListener() instanceof AbsListView.OnScrollListener);
        ((android.widget.CheckBox) friends.getAdapter().getView(0, null, friends).findViewById(R.id.checkbox)).setChecked(true);
        pick.findViewById(R.id.common_tv_right).performClick();
        // Confirming with one friend checked puts exactly one id in newmembers.
        String[] members = shadowOf(pick).getResultIntent().getStringArrayExtra("newmembers");
        assertEquals(1, members.length);
        // The picker's result is passed to NewGroupActivity by hand; that starts CreateGroupTask
        // on a thread, and the screen finishes only when creation succeeded.
        shadowOf(newGroup).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        waitFor(newGroup::isFinishing);

        // onResume is called directly to reload the groups.
        groups.onResume();
        assertEquals(before + 1, groupList.getAdapter().getCount());
        click(groupList, before);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        // Opening the group starts a group chat whose title is the group's name.
        assertEquals(ChatActivity.CHATTYPE_GROUP, chat.getIntExtra("chatType", 0));
        ChatActivity groupChat = start(ChatActivity.class, chat);
        assertEquals("高血压交流群", ((TextView) groupChat.findViewById(R.id.common_title)).getText().toString());
    }

    @Test
    public void messageSettingsTakeEffectOnTheNextMessage() {
        // Settings and a chat with one doctor stay open while messages arrive from another.
        UserInfoMsgSettingActivity settings = start(UserInfoMsgSettingActivity.class, null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ChatActivity chat = chatWith("1001_d");
        // Turning notifications off clears the model's flag and hides the detailed switches.
        settings.findViewById(R.id.msg_img_notification).performClick();
        assertFalse(DemoHXSDKHelper.getInstance().getModel().isNotifyOn());
        assertEquals(View.GONE, settings.findViewById(R.id.control_notification).getVisibility());
        // A message from a sender whose chat is not open posts nothing while notifications are
        // off.
        deliver("1002_d", "请测量血压", System.currentTimeMillis(), "friendName", "陈思远");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Notifications back on and the detail switch toggled: the next message posts one
        // notification whose text is the fixed generic line rather than the message.
        settings.findViewById(R.id.msg_img_notification).performClick();
        settings.findViewById(R.id.msg_img_showDetail).performClick();
        deliver("1002_d", "记得复诊", System.currentTimeMillis(), "friendName", "陈思远");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("您有一条新消息", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());

        // A receiver for the incoming-call action is registered and is a CallReceiver.
        List<android.content.BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("easemob.incomingcall"));
        assertTrue(receivers.get(0) instanceof CallReceiver);
    }

    @Test
    public void consultTemplateOpensFromTheChat() {
        ChatActivity chat = chatWith("1001_d");
        // The chat's top-right button opens the consult template screen, whose spinner offers
        // three templates.
        chat.findViewById(R.id.common_tv_right).performClick();
        UIConsultTempletActivity templet = next(UIConsultTempletActivity.class);
        assertEquals(3, ((Spinner) templet.findViewById(R.id.consult_templet_spinner)).getAdapter().getCount());
    }
}
