package com.fenvenix.shortcake_sf_patient.ui.consult;

import com.fenvenix.shortcake_sf_patient.ResultCallback;

/**
 * A {@link ResultCallback} that ignores the result.
 */
class ConsultEmptyStringListener implements ResultCallback {
	
	/**
	 * Fragment this callback was made for; it is never read.
	 */
	final ConsultFragment fragment;
	
	ConsultEmptyStringListener(ConsultFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Swallow the result, do nothing.
	 * 
	 * @param result The result, ignored.
	 */
	@Override
	public void onResult(String result) {
	}
}
