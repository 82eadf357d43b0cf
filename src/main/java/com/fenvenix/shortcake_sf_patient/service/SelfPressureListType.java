/*
 * Gson type token carrying the generic type List<SelfPressureBean>, which BloodPressureCallback
 * uses to bind the hypertension record list.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.util.List;

class SelfPressureListType extends TypeToken<List<SelfPressureBean>> {
    final BloodPressureCallback outer;

    SelfPressureListType(BloodPressureCallback outer) {
        this.outer = outer;
    }
}
