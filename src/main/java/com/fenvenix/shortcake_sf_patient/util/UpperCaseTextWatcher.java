/*
 * Rewrites an EditText's content in upper case after every edit, keeping the cursor where it was.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class UpperCaseTextWatcher implements TextWatcher {

    private final EditText editText;

    UpperCaseTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Detaching first stops setText from triggering afterTextChanged again in an endless loop,
        // and reattaching keeps later edits converted. The cursor is then restored to its saved
        // offset.
        editText.removeTextChangedListener(this);
        int selectionStart = editText.getSelectionStart();
        editText.setText(editable.toString().toUpperCase());
        editText.setSelection(selectionStart);
        editText.addTextChangedListener(this);
    }

}
