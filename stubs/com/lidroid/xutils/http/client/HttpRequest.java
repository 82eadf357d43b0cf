// Stands in for xUtils 2 HttpRequest (a working replacement written from the app's calls).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only three methods here; xUtils 2 also offers PUT, HEAD and others.
     */
    public enum HttpMethod { GET, POST, DELETE }
}
