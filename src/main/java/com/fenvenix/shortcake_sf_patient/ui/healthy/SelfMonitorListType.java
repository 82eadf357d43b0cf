/*
 * Captures List<SelfMonitorBean> as a generic type so Gson can deserialize self-monitoring history
 * lists.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

import java.util.List;

class SelfMonitorListType extends TypeToken<List<SelfMonitorBean>> {
	final HistoryDataCallBack callback;

	SelfMonitorListType(HistoryDataCallBack callback) {

		this.callback = callback;
	}
}
