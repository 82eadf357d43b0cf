/*
 * Input checks for phone numbers and for decimal places in an EditText.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.widget.EditText;

public class InputUtil {

    public static boolean isMobileNumber(String number) {
        return StringUtil.isPhoneNumber(number);
    }

    public static void limitDecimalInput(EditText editText, CharSequence s, int decimals) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Cuts digits beyond decimals after the first dot and moves the cursor to the end. For
        // example, 3.14159 with 2 becomes 3.14, and with 0 becomes 3. with the dot kept.
        if (dot >= 0 && text.length() - dot - 1 > decimals) {
            text = text.substring(0, dot + decimals + 1);
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }
}
