// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMapStatus(MapStatusUpdate update) { mapStatus = update.applyTo(mapStatus); }
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }
    public MapStatus getMapStatus() { return mapStatus; }
    /**
     * The my-location calls do nothing here, so no location layer is kept or drawn, unlike the SDK
     * map.
     */
    public void setMyLocationEnabled(boolean enabled) { }
    public void setMyLocationData(MyLocationData data) { }
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) { }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void clear() { overlays.clear(); }
    public List<Overlay> getOverlays() { return overlays; }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
