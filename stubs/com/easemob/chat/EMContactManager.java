// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new CopyOnWriteArrayList<String>();
    private EMContactListener listener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only rejects an empty name: nothing is sent and no contact is added, whereas the Easemob SDK
     * sends a contact request to the server.
     */
    public void addContact(String username, String reason) throws EaseMobException {
        if (username == null || username.isEmpty()) {
            throw new EaseMobException("用户名为空");
        }
    }

    public void acceptInvitation(String username) throws EaseMobException {
        if (username == null || username.isEmpty()) {
            throw new EaseMobException("用户名为空");
        }
        if (!contacts.contains(username)) {
            contacts.add(username);
        }
    }

    public List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<String>(contacts);
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public void deliverInvitation(String from, String reason) {
        if (listener != null) {
            listener.onContactInvited(from, reason);
        }
    }
}
