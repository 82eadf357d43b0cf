/*
 * Builds an Apache HttpClient request whose method is DELETE but which, through the
 * entity-enclosing base class, can carry a request body; the constructors only set the target URI.
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpDeleteRequest extends HttpEntityEnclosingRequestBase {

    public final static String DELETE_METHOD = "DELETE";


    public String getMethod() {
        return DELETE_METHOD;
    }

    public HttpDeleteRequest(final String uri) {
        super();
        setURI(URI.create(uri));
    }
    public HttpDeleteRequest(final URI uri) {
        super();
        setURI(uri);
    }
    public HttpDeleteRequest() {
        super();
    }

}
