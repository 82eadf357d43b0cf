/*
 * Menu screen for a long-pressed message. Its layout depends on the message type, delete returns
 * the message position with the delete result, and any touch the screen does not otherwise consume
 * closes it.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.R;

/**
 * 长按聊天消息弹出的菜单，选中的操作和消息位置返回给聊天页
 */
public class ContextMenu extends Activity {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("position", -1);
        int type = getIntent().getIntExtra("type", -1);
        // Types arrive as enum ordinals. Image and voice have their own layouts, and every other
        // type, text included, gets the location layout.
        if (type == EMMessage.Type.IMAGE.ordinal()) {
            setContentView(R.layout.context_menu_for_image);
        } else if (type == EMMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.context_menu_for_voice);
        } else {
            setContentView(R.layout.context_menu_for_location);
        }
    }

    /**
     * Public and taking a View parameter, which is the signature an android:onClick attribute in
     * the layout requires.
     */
    public void delete(View view) {
        setResult(ChatActivity.RESULT_CODE_DELETE, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closing without setResult leaves the result as RESULT_CANCELED, so the chat removes
        // nothing.
        finish();
        return true;
    }
}
