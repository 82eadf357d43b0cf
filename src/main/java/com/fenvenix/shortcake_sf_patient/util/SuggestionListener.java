package com.fenvenix.shortcake_sf_patient.util;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * A null result or a null suggestion list ends the callback at once.
 */
class SuggestionListener implements OnGetSuggestionResultListener {
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
    }
}
