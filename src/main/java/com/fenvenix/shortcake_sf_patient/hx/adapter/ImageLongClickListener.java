/*
 * Long-press handler for an image message row. It opens the ContextMenu activity for a result,
 * passing the row position and the IMAGE type ordinal, and the adapter's activity receives the
 * result under ChatActivity.REQUEST_CODE_CONTEXT_MENU.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.ContextMenu;

class ImageLongClickListener implements View.OnLongClickListener {
    private final int position;
    final ChatMessageAdapter adapter;

    ImageLongClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
        adapter = chatMessageAdapter ;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                new Intent(adapter.activity, ContextMenu.class).putExtra("position", position).putExtra("type",
                        EMMessage.Type.IMAGE.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
        // Returning true marks the long press as consumed.
        return true;
    }
}
