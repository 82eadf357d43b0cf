/*
 * Lets one EditText both filter the conversation list and clear it, by acting as the field's text
 * watcher and as the clear button's click listener.
 */
package com.fenvenix.shortcake_sf_patient;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** 会话列表搜索框：输入即过滤，清除按钮清空输入并恢复全部会话 */
class ConversationSearchHandler implements TextWatcher, View.OnClickListener {
    final MainActivity mainActivity;
    final EditText query;

    ConversationSearchHandler(MainActivity mainActivity, EditText query) {
        this.mainActivity = mainActivity;
        this.query = query;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke re-filters the adapter with the whole current text, and the empty text
        // left by a clear comes through here too.
        mainActivity.conversationAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires onTextChanged, and that is what brings back the full list.
        query.getText().clear();
    }
}
