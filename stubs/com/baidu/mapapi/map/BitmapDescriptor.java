// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
