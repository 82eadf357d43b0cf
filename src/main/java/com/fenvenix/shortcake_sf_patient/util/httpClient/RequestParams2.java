/*
 * Mutable description of one request that HttpTask reads: URL, method, form params or query body,
 * timeouts, charset and the form the response body is kept in.
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

import org.apache.commons.httpclient.NameValuePair;

public class RequestParams2 {

    public final static String METHOD_GET = "GET";

    public final static String METHOD_POST = "POST";

    public final static String METHOD_PUT = "PUT";

    private String tag;

    private String url=null;

    /**
     * POST unless changed; HttpTask treats any value other than GET or PUT as POST.
     */
    private String method=METHOD_POST;

    /**
     * Zero or negative means HttpTask's default, 30,000 ms for reads and 8,000 ms for connecting.
     */
    private int readTimeout=0;

    private int connectTimeout=0;

    private NameValuePair[] params=null;

    /**
     * Only a GET uses this, as its query string.
     */
    private String body=null;

    /**
     * Sent in form and multipart requests; set null to fall back to HttpTask's UTF-8.
     */
    private String charset = "GBK";

    /**
     * The constructor always overwrites this initializer.
     */
    private ResponseType responseType = ResponseType.BYTES;

    public RequestParams2(ResponseType responseType){
        this.responseType = responseType;
    }

    public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public NameValuePair[] getParams() {
        return params;
    }

    public void setParams(NameValuePair[] params) {
        this.params = params;
    }


    public String getBody() {
        return body;
    }


    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getMethod() {
        return method;
    }


    public void setMethod(String method) {
        this.method = method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }
}
