// Plain stand-in for the Baidu map SDK's PoiOverlay helper: one marker per result, clicks mapped to onPoiClick.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Marker> markers = new ArrayList<Marker>();
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void addToMap() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo poi : poiResult.getAllPoi()) {
            markers.add((Marker) map.addOverlay(new MarkerOptions().position(poi.location)));
        }
    }

    /**
     * It only recentres on the mean of the marker positions and leaves zoom unchanged, unlike the
     * SDK helper, which fits all markers into view.
     */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        double lat = 0, lng = 0;
        for (Marker marker : markers) {
            lat += marker.getPosition().latitude / markers.size();
            lng += marker.getPosition().longitude / markers.size();
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = markers.indexOf(marker);
        return index >= 0 && onPoiClick(index);
    }
}
