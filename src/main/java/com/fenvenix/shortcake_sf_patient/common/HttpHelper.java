/*
 * Returns a new xUtils HttpUtils on each call, using the short timeout and a cache expiry of zero
 * so that responses are not served from the cache.
 */
package com.fenvenix.shortcake_sf_patient.common;

import com.lidroid.xutils.HttpUtils;

public class HttpHelper {
    public static HttpUtils createHttpUtils() {
        HttpUtils httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
        httpUtils.configCurrentHttpCacheExpiry(0);
        return httpUtils;
    }
}
