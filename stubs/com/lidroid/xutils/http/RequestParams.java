// Stands in for xUtils 2 RequestParams (a working replacement written from the app's calls).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
    final String charset;
    final StringBuilder query = new StringBuilder();
    final StringBuilder body = new StringBuilder();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addQueryStringParameter(String name, String value) {
        append(query, name, value);
    }

    public void addBodyParameter(String name, String value) {
        append(body, name, value);
    }

    private void append(StringBuilder to, String name, String value) {
        try {
            to.append(to.length() == 0 ? "" : "&").append(URLEncoder.encode(name, charset))
                    .append('=').append(URLEncoder.encode(value, charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
