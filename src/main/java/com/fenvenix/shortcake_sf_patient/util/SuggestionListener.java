/*
 * Receives one suggestion result, releases the search object that produced it, and forwards the
 * suggestions to the view callback.
 */
package com.fenvenix.shortcake_sf_patient.util;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;

class SuggestionListener implements OnGetSuggestionResultListener {
    private final SuggestionSearch search;
    private final UserContract.PoiListView callback;

    SuggestionListener(SuggestionSearch search, UserContract.PoiListView callback) {
        this.search = search;
        this.callback = callback;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // The search is destroyed before the null check, so it is released even when no
        // suggestions came back.
        search.destroy();
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        callback.showPoiList(res.getAllSuggestions());
    }
}
