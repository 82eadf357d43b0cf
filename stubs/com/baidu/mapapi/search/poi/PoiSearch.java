// Small working replacement for the Baidu POI search server: searches the place list in core/Places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return post(page(Places.inCity(option.keyword, option.city), option.pageCapacity, option.pageNum));
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return post(page(Places.nearby(option.keyword, option.location, option.radius), option.pageCapacity,
                option.pageNum));
    }

    public void destroy() {
        listener = null;
    }

    private static List<PoiInfo> page(List<PoiInfo> all, int capacity, int num) {
        int from = Math.min(all.size(), capacity * num);
        return new ArrayList<PoiInfo>(all.subList(from, Math.min(all.size(), from + capacity)));
    }

    private boolean post(List<PoiInfo> pois) {
        return new Handler(Looper.getMainLooper()).post(new ResultRunnable(new PoiResult(pois)));
    }

    private class ResultRunnable implements Runnable {
        private final PoiResult result;

        ResultRunnable(PoiResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        }
    }
}
