/*
 * Caps a typed peak-flow value at 600. Before each edit it remembers the current text; after the
 * edit, if the new number is over the limit, it restores that text and shows a toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;

class PefLimitWatcher implements TextWatcher{
	final HealthyPeakFlowValuesFragment fragment;
	String previousText;
	PefLimitWatcher(HealthyPeakFlowValuesFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		// The check runs only once there are two or more characters. For example, typing 601
		// reverts the field to 60 and moves the cursor to its end.
		if(editable.length()>1&& Integer.valueOf(fragment.inputEdit.getText().toString())>600){
			Toast.makeText(fragment.context,fragment.getResources().getString(R.string.exceeds_the_upper_limit), Toast.LENGTH_SHORT).show();
			fragment.inputEdit.setText(previousText);
			fragment.inputEdit.setSelection(fragment.inputEdit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText =  s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
