/*
 * Accepts a friend request through the chat contact manager, then marks the message agreed in
 * memory and in the local store and redraws the owning list. Because acceptance runs first, a
 * thrown exception leaves the status and stored row unchanged and only shows a short toast with
 * its message.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage;
import com.fenvenix.shortcake_sf_patient.hx.model.InviteMessgeDao;

/**
 * 同意好友申请，并把该条申请记为已同意
 */
class InviteAgreeClickListener implements View.OnClickListener {
    final NewFriendsMsgAdapter adapter;
    private final InviteMessage msg;

    InviteAgreeClickListener(NewFriendsMsgAdapter adapter, InviteMessage msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        try {
            EMContactManager.getInstance().acceptInvitation(msg.getUsername());
            msg.setStatus(InviteMessage.MessageType.AGREED);
            ContentValues values = new ContentValues();
            // The status is stored as its enum ordinal, so reordering the constants would change
            // what saved rows mean.
            values.put(InviteMessgeDao.COLUMN_STATUS, msg.getStatus().ordinal());
            adapter.dao.updateMessage(msg.getId(), values);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(adapter.getContext(), "同意失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
