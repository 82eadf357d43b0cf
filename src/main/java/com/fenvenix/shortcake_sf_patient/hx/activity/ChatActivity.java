/*
 * Runs one chat, either with a friend or with a group, and keeps its list in step with the SDK
 * conversation of the same id. The intent sets the chat type, the target id and the title.
 * onResume subscribes to SDK events and onPause drops them, so only the chat on screen refreshes
 * itself while messages for other chats raise notifications. Text is sent from the edit box,
 * pictures come back from the camera or gallery through onActivityResult, and voice is recorded
 * while the speak button is held. Every send or delete goes through refresh, which resets the
 * unread count, reloads the adapter and scrolls to the newest message.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.Camera;
import com.fenvenix.shortcake_sf_patient.api.VoiceRecorder;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.hx.adapter.ChatMessageAdapter;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.ui.consult.UIConsultTempletActivity;

import java.io.File;

/**
 * 聊天页：单聊（friendId）或群聊（chatType=2, groupId），发送文字、图片、语音
 */
public class ChatActivity extends BaseActivity implements OnClickListener, View.OnTouchListener, EMEventListener {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    /**
     * Request code for the message menu. A result of RESULT_CODE_DELETE under this code removes a
     * message.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    static final int REQUEST_CODE_CAMERA = 18;
    static final int REQUEST_CODE_LOCAL = 19;
    /**
     * Must match the value ContextMenu sets when its delete action is chosen.
     */
    static final int RESULT_CODE_DELETE = 2;

    int chatType;
    /**
     * Holds the group id in a group chat and the friend id otherwise. It also keys the
     * conversation and the send receipt.
     */
    String toChatUsername;
    EMConversation conversation;
    ChatMessageAdapter adapter;
    private ListView listView;
    private EditText messageEdit;
    private View moreLayout;
    private View recordingView;
    private File cameraFile;
    private File voiceFile;
    private long recordStart;
    private final VoiceRecorder voiceRecorder = new VoiceRecorder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A missing extra, or any value other than CHATTYPE_GROUP, is treated as a single chat.
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        String title;
        if (chatType == CHATTYPE_GROUP) {
            toChatUsername = getIntent().getStringExtra("groupId");
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            // Falls back to the raw id when the group manager does not know the group.
            title = group != null ? group.getGroupName() : toChatUsername;
        } else {
            toChatUsername = getIntent().getStringExtra("friendId");
            title = getIntent().getStringExtra("friendName");
            // Without a friendName extra the friend record is looked up, and the id is used as the
            // title if no record is found.
            if (title == null) {
                UserFriendRecord friend = new FriendService(this).findFriendById(toChatUsername, this);
                title = friend != null ? friend.getFriendName() : toChatUsername;
            }
        }
        ((TextView) findViewById(R.id.common_title)).setText(title);
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Opening the chat counts all its messages as read.
        conversation.resetUnreadMsgCount();
        adapter = new ChatMessageAdapter(this, conversation);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCount() - 1);
        messageEdit = (EditText) findViewById(R.id.et_sendmessage);
        moreLayout = findViewById(R.id.more);
        recordingView = findViewById(R.id.recording_container);
        // One listener serves all eight buttons. onClick tells them apart by id, and the two
        // input-mode buttons share its default branch.
        for (int id : new int[]{R.id.common_back, R.id.common_tv_right, R.id.btn_send, R.id.btn_more,
                R.id.btn_take_picture, R.id.btn_picture, R.id.btn_set_mode_voice, R.id.btn_set_mode_keyboard}) {
            findViewById(id).setOnClickListener(this);
        }
        // Uses touch rather than click, so that pressing starts recording and releasing stops it.
        findViewById(R.id.btn_press_to_speak).setOnTouchListener(this);
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the screen is visible. It is paired with the
        // unregister in onPause so that it does not stay registered once the screen leaves the
        // foreground.
        EMChatManager.getInstance().registerEventListener(this);
        refresh();
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    /**
     * Touches the adapter and the list, so it must run on the UI thread. Event callbacks reach it
     * through ChatRefreshTask.
     */
    void refresh() {
        conversation.resetUnreadMsgCount();
        adapter.refresh();
        listView.setSelection(adapter.getCount() - 1);
    }

    /** 本会话的新消息刷新列表，其他会话的消息交给通知提醒 */
    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        // Group messages are addressed to the group, so the group id is in getTo, while single
        // messages carry the friend in getFrom. For example, a message from friend A matches only
        // when toChatUsername is A.
        String username = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
        if (toChatUsername.equals(username)) {
            runOnUiThread(new ChatRefreshTask(this));
        } else {
            // Messages for other chats are passed on for notification instead of being shown here.
            DemoHXSDKHelper.getInstance().getNotifier().onNewMsg(message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_tv_right:
                startActivity(new Intent(this, UIConsultTempletActivity.class));
                break;
            case R.id.btn_send:
                String content = messageEdit.getText().toString();
                // Input that is only whitespace is ignored, and any other input is sent exactly as
                // typed, without trimming.
                if (content.trim().length() > 0) {
                    sendMessage(EMMessage.Type.TXT, new TextMessageBody(content));
                    messageEdit.setText("");
                }
                break;
            case R.id.btn_more:
                moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_take_picture:
                // The file is named after the current time and kept in a field, so
                // onActivityResult can find the photo when the camera returns.
                cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
                new Camera(this).startCameraCapture(this, REQUEST_CODE_CAMERA, cameraFile);
                break;
            case R.id.btn_picture:
                new Camera(this).pickImage(this, REQUEST_CODE_LOCAL);
                break;
            default:
                // Only the two mode buttons reach this branch. Pressing voice shows the speak
                // button and the keyboard button and hides the text row and the voice button;
                // pressing keyboard does the reverse.
                boolean voice = v.getId() == R.id.btn_set_mode_voice;
                findViewById(R.id.btn_press_to_speak).setVisibility(voice ? View.VISIBLE : View.GONE);
                findViewById(R.id.edittext_layout).setVisibility(voice ? View.GONE : View.VISIBLE);
                findViewById(R.id.btn_set_mode_voice).setVisibility(voice ? View.GONE : View.VISIBLE);
                findViewById(R.id.btn_set_mode_keyboard).setVisibility(voice ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /** 按住说话，松开发送语音 */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each press records to a new file named after the current time.
            voiceFile = new File(getFilesDir(), "voice" + System.currentTimeMillis() + ".amr");
            voiceRecorder.startRecording(voiceFile.getAbsolutePath());
            recordStart = System.currentTimeMillis();
            recordingView.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            voiceRecorder.stopRecording();
            recordingView.setVisibility(View.GONE);
            // Integer division drops the fraction: 999 ms gives 0 and is rejected as too short,
            // while 2500 ms gives 2 seconds.
            int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
            if (seconds > 0 && voiceFile.exists()) {
                sendMessage(EMMessage.Type.VOICE, new VoiceMessageBody(voiceFile, seconds));
            } else {
                Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
            }
        }
        // Consuming ACTION_DOWN is what makes the view deliver the later ACTION_UP to this method.
        return true;
    }

    void sendMessage(EMMessage.Type type, MessageBody body) {
        EMMessage message = EMMessage.createSendMessage(type);
        // Only group chats are marked; any other chat keeps the message's default chat type.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(body);
        // The receipt is the target id, whether that is a group or a friend.
        message.setReceipt(toChatUsername);
        // No callback is passed, so sending progress and failure can be seen only through the
        // message status the adapter shows.
        EMChatManager.getInstance().sendMessage(message, null);
        refresh();
        // Tells whichever screen started this chat that something was sent.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The position extra picks the row, and the message id at that row is removed from the
        // conversation.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && resultCode == RESULT_CODE_DELETE) {
            conversation.removeMessage(adapter.getItem(data.getIntExtra("position", -1)).getMsgId());
            refresh();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
            sendMessage(EMMessage.Type.IMAGE, new ImageMessageBody(cameraFile));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOCAL && data != null) {
            // A Uri that cannot be turned into a file path is ignored without notice.
            String filePath = Camera.getPathFromUri(this, data);
            if (filePath != null) {
                sendMessage(EMMessage.Type.IMAGE, new ImageMessageBody(new File(filePath)));
            }
        }
    }
}
