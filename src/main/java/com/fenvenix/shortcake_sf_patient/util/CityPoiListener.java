/*
 * Receives Baidu map POI search results and passes the full POI list of each result to the given
 * PoiListView. The POI detail result is read but nothing from it is forwarded.
 */
package com.fenvenix.shortcake_sf_patient.util;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;

class CityPoiListener implements OnGetPoiSearchResultListener {
    private final UserContract.PoiListView callback;

    CityPoiListener(UserContract.PoiListView callback) {
        this.callback = callback;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        callback.showPoiList(result.getAllPoi());
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        poiDetailResult.getAddress();
    }
}
