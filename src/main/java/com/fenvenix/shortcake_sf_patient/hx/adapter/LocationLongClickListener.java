/*
 * Long-press handler for a location message row. It opens the ContextMenu activity for a result
 * with the row position and the LOCATION type ordinal, and the adapter's activity receives the
 * result under ChatActivity.REQUEST_CODE_CONTEXT_MENU.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.hx.activity.ChatActivity;
import com.fenvenix.shortcake_sf_patient.hx.activity.ContextMenu;

class LocationLongClickListener implements View.OnLongClickListener {
    private final int position;
    final ChatMessageAdapter adapter;

    LocationLongClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
        adapter = chatMessageAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                new Intent(adapter.activity, ContextMenu.class).putExtra("position", position).putExtra("type",
                        EMMessage.Type.LOCATION.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
        // Returns false, so the long press is not reported as consumed.
        return false;
    }
}
