/*
 * Builds the server base URLs once, when the class loads. Each one is the app.server system
 * property, or its own default host, followed by a path prefix. Every constant reads the same
 * property, so setting it points all the bases at one host.
 */
package com.fenvenix.shortcake_sf_patient.common;

public class ApiUrls {
    public static final String SC_WEB = System.getProperty("app.server", "http://203.0.113.10:9000") + "/sc-web-external";
    public static final String ZOE_SC_WEB = System.getProperty("app.server", "http://203.0.113.10:9000") + "/zoe-sc-web-external";
    public static final String WEB = System.getProperty("app.server", "http://203.0.113.10:9000") + "/web-external";
    public static final String HEALTH_WEB = System.getProperty("app.server", "http://203.0.113.10:9000") + "/health-web-external";
    public static final String SIGN_SC_WEB = System.getProperty("app.server", "http://203.0.113.1:9000") + "/sc-web-external";
    public static final String DEMO_SC_WEB = System.getProperty("app.server", "http://203.0.113.64:9000") + "/demo-sc-web-external";
    public static final String SEHR_WEB = System.getProperty("app.server", "http://203.0.113.56:8009") + "/hgcp-web-sehrandroid";
    public static final String FIR_APP = System.getProperty("app.server", "https://fir.im") + "/api/v2/app";

    /**
     * Puts the id between two fixed parts: for userId "42" the result is ZOE_SC_WEB +
     * "/user/pic/42.do". The id is not encoded.
     */
    public static String friendPicUrl(String userId) {
        return ZOE_SC_WEB + "/user/pic/" + userId + ".do";
    }

    /**
     * Follows the same pattern keyed by a digest, giving ZOE_SC_WEB + "/user/picByMd5/<md5>.do".
     */
    public static String friendPicByMd5Url(String md5) {
        return ZOE_SC_WEB + "/user/picByMd5/" + md5 + ".do";
    }
}
