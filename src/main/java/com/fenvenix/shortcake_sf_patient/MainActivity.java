package com.fenvenix.shortcake_sf_patient;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupChangeListener;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.hx.adapter.ChatHistoryAdapter;
import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage;
import com.fenvenix.shortcake_sf_patient.hx.model.InviteMessgeDao;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.widget.MainTabController;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import de.greenrobot.event.EventBus;

public class MainActivity extends FragmentActivity implements ResultCallback, EMEventListener {
    static boolean reloginInProgress;
    MainTabController tabController;
    private DrawerLayout drawerLayout;
    TextView unreadLabel;
    List<EMConversation> conversationList = new ArrayList<EMConversation>();
    ChatHistoryAdapter conversationAdapter;
    SimpleDialog bindCardDialog;
    AlertDialog.Builder conflictDialogBuilder;
    AlertDialog.Builder removedDialogBuilder;
    public boolean conflict;
    private final PatientWarningListener warningListener = new PatientWarningListener(this);
    private boolean accountRemoved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SysApplication.getInstance().addActivity(this);
        tabController = new MainTabController(this);
        tabController.initViews();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tabController.setDrawerLayout(drawerLayout);
        unreadLabel = (TextView) findViewById(R.id.unread_consult_number);
        ListView listView = (ListView) findViewById(R.id.list);
        conversationAdapter = new ChatHistoryAdapter(this, R.layout.hx_row_chat_history, conversationList, listView);
        listView.setAdapter(conversationAdapter);
        listView.setOnScrollListener(conversationAdapter);
        listView.setOnItemClickListener(new ConversationClickListener(this));
        EditText query = (EditText) findViewById(R.id.query);
        ConversationSearchHandler searchHandler = new ConversationSearchHandler(this, query);
        query.addTextChangedListener(searchHandler);
        findViewById(R.id.search_clear).setOnClickListener(searchHandler);
        showTab(getIntent());
        EMChatManager.getInstance().addConnectionListener(new MyConnectionListener(this));
        EMContactManager.getInstance().setContactListener(new MyContactListener(this));
        EMGroupManager.getInstance().addGroupChangeListener(new MyGroupChangeListener(this));
        EventBus.getDefault().register(this);
        EMChatManager.getInstance().registerEventListener(warningListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tabController.refreshTabs();
        showTab(intent);
    }

    private void showTab(Intent intent) {
        int index = intent.getIntExtra("defaultFragment", 0);
        tabController.selectTab(index);
        tabController.getViewPager().setCurrentItem(index, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EMChatManager.getInstance().unregisterEventListener(warningListener);
        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        DemoHXSDKHelper.getInstance().getNotifier().onNewMsg(message);
        runOnUiThread(new MainRefreshTask(this));
    }

    @Override
    public void onResult(String result) {
        if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
            refreshConversations();
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void onEventMainThread(ItemHolders.BindCardPromptEvent holder) {
        bindCardDialog = new SimpleDialog(this, "提示", "您还未绑定健康卡，是否现在绑定？", "去绑定", "取消");
        bindCardDialog.setListener(new UserCardDialogListener(this));
        bindCardDialog.show();
    }

    public MainTabController getTabController() {
        return tabController;
    }

    public void refreshUI() {
        new UnreadBadgeUpdater(this).run();
        new ConversationListRefresher(this).run();
        tabController.getChatFragment().refreshUnread();
        tabController.getUserFragment().updateUnreadIcon();
    }

    public void refreshConversations() {
        runOnUiThread(new ConversationListRefresher(this));
    }

    public List<EMConversation> loadConversationList() {
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getAllMessages().size() != 0) {
                sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        Collections.sort(sortList, new ConversationTimeComparator(this));
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> pair : sortList) {
            list.add(pair.second);
        }
        return list;
    }

    public int getUnreadCount() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    int getUnreadMsgCount() {
        return getUnreadCount() + SysApplication.getInstance().getUnreadCount();
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    void notifyNewInviteMessage(InviteMessage msg) {
        new InviteMessgeDao(this).saveMessage(msg);
        SysApplication.getInstance().setUnreadCount(SysApplication.getInstance().getUnreadCount() + 1);
        runOnUiThread(new MainRefreshTask(this));
    }

    void onConnectionConflict() {
        SysApplication.getInstance().logout(null);
        if (!isFinishing()) {
            if (conflictDialogBuilder == null) {
                conflictDialogBuilder = new AlertDialog.Builder(this);
            }
            conflictDialogBuilder.setTitle("下线通知");
            conflictDialogBuilder.setMessage("您的账号已在其他设备登录，请重新登录");
            conflictDialogBuilder.setPositiveButton("确定", new LogoutListener(this));
            conflictDialogBuilder.setCancelable(false);
            conflictDialogBuilder.create().show();
            conflict = true;
        }
    }

    void onUserRemoved() {
        if (reloginInProgress) {
            return;
        }
        reloginInProgress = true;
        new Timer().schedule(new ResetFlagTask(this), 3000);
        SysApplication.getInstance().logout(null);
        if (!isFinishing()) {
            if (removedDialogBuilder == null) {
                removedDialogBuilder = new AlertDialog.Builder(this);
            }
            removedDialogBuilder.setTitle("帐号移除");
            removedDialogBuilder.setMessage("此帐号已被移除，请重新登录");
            removedDialogBuilder.setPositiveButton("确定", new ReloginListener(this));
            removedDialogBuilder.setCancelable(false);
            removedDialogBuilder.create().show();
            accountRemoved = true;
        }
    }

    static class MyConnectionListener implements EMConnectionListener {
        final MainActivity mainActivity;

        MyConnectionListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onConnected() {
            mainActivity.runOnUiThread(new HideChatListLoadingTask(this));
        }

        @Override
        public void onDisconnected(int error) {
            mainActivity.runOnUiThread(new ConnectionErrorHandler(this, error));
        }
    }

    static class MyContactListener implements EMContactListener {
        final MainActivity mainActivity;
        boolean agreed;

        MyContactListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onContactInvited(String username, String reason) {
            new FriendService(mainActivity).loadUserInfo(username, new FriendRequestCallback(this, username, reason));
        }

        @Override
        public void onContactAgreed(String username) {
            new FriendService(mainActivity).loadUserInfo(username, new FriendAgreeCallback(this, username));
        }
    }

    static class MyGroupChangeListener implements EMGroupChangeListener {
        final MainActivity mainActivity;

        MyGroupChangeListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            mainActivity.runOnUiThread(new GuardedGroupsResumeRunnable(this));
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            mainActivity.runOnUiThread(new GroupsRefreshRunnable(this));
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            mainActivity.runOnUiThread(new GroupsResumeRunnable(this));
        }
    }
}
