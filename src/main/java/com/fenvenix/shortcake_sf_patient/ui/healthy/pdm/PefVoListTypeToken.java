/*
 * Gives Gson the full List<PefVo> type, which a plain class literal cannot carry, for
 * AsthmaHistoryHandler's list parsing.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.PefVo;

import java.util.List;

class PefVoListTypeToken extends TypeToken<List<PefVo>> {
    final AsthmaHistoryHandler handler;

    PefVoListTypeToken(AsthmaHistoryHandler handler) {
        this.handler = handler;
    }
}
