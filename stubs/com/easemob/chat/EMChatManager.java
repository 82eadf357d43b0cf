// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser = new HashMap<String, Hashtable<String, EMConversation>>();
    private Hashtable<String, EMConversation> conversations = conversationsFor("");
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty user name and password are accepted at once, and the connection listeners and
     * callback run on the caller's thread, whereas the Easemob SDK checks them with its server and
     * reports the outcome asynchronously.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_PASSWORD_USERNAME, "用户名或密码为空");
            return;
        }
        currentUser = user;
        conversations = conversationsFor(user);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        conversations = conversationsFor("");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private synchronized Hashtable<String, EMConversation> conversationsFor(String user) {
        Hashtable<String, EMConversation> map = conversationsByUser.get(user);
        if (map == null) {
            map = new Hashtable<String, EMConversation>();
            conversationsByUser.put(user, map);
        }
        return map;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, EMGroupManager.getInstance().getGroup(username) != null);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    public boolean deleteConversation(String username) {
        return conversations.remove(username) != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The message is stored and marked as sent at once without any network traffic, whereas the
     * Easemob SDK sends it to the server and calls back later.
     */
    public void sendMessage(EMMessage msg, EMCallBack callback) {
        if (msg.getFrom() == null) {
            msg.setFrom(currentUser);
        }
        getConversation(msg.getTo()).addMessage(msg);
        msg.progress = 100;
        msg.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void deliverIncoming(EMMessage msg) {
        msg.direct = EMMessage.Direct.RECEIVE;
        msg.status = EMMessage.Status.SUCCESS;
        msg.setUnread(true);
        boolean group = msg.getChatType() == EMMessage.ChatType.GroupChat;
        getConversation(group ? msg.getTo() : msg.getFrom()).addMessage(msg);
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(new EMNotifierEvent(msg));
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }
}
