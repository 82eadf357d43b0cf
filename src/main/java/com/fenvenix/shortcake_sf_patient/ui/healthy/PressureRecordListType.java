/*
 * Captures the generic type List<SelfPressureBean> so Gson can deserialize the pressure history
 * list into beans.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.util.List;

class PressureRecordListType extends TypeToken<List<SelfPressureBean>> {
	final PressureHistoryCallback callback;

	PressureRecordListType(PressureHistoryCallback pressureHistoryCallback) {
		this.callback = pressureHistoryCallback;
		
	}
}
