/*
 * Gson type token whose subclass captures List<PefVo>, so HistoryHandler can parse a typed list.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.PefVo;

import java.util.List;

class PefListTypeToken extends TypeToken<List<PefVo>>{
    final HistoryHandler outer;
    PefListTypeToken(HistoryHandler outer){
        this.outer = outer;
    }
}
