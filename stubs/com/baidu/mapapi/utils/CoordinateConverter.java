// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON }

    private LatLng coord;

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType from) {
        return this;
    }

    /**
     * Returns the point unchanged, unlike Baidu's, which converts it to Baidu coordinates.
     */
    public LatLng convert() {
        return coord;
    }
}
