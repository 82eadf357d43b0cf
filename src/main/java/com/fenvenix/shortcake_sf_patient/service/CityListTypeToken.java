/*
 * Gson TypeToken subclass that captures the generic type List<CityBean> for deserializing a JSON
 * array of cities; it also keeps a CityListCallBack reference.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityBean>> {
	final CityListCallBack service;

	CityListTypeToken(CityListCallBack service) {
		this.service = service;
	}
}
