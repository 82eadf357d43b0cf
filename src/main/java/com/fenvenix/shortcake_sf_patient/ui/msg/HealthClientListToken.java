/*
 * Gson TypeToken subclass whose captured type, List<HealthClientVoBean>, lets Gson parse a JSON
 * array into that typed list.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.HealthClientVoBean;

import java.util.List;

class HealthClientListToken extends TypeToken<List<HealthClientVoBean>> {
    final UIHealthEducateRemindActivity activity;

    HealthClientListToken(UIHealthEducateRemindActivity activity) {
        this.activity = activity;
    }
}
