// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty here, while Baidu's call sets up the map SDK.
     */
    public static void initialize(Context context) {
    }
}
