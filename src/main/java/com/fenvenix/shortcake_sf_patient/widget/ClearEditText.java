/*
 * EditText subclass that adds no behaviour; with only the two-argument constructor it can be
 * inflated from a layout but not built in code from a context alone.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
