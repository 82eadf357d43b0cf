// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
