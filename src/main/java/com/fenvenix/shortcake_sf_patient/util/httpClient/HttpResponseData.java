/*
 * Holds the headers and body of one response, filled by HttpTask with either bytes or a string.
 * Each getter falls back to converting the other form: getStringBody decodes bytes as UTF-8 and
 * getBytes encodes the string with the platform default charset, and a stored value of the
 * requested form wins.
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

import org.apache.commons.httpclient.Header;

public class HttpResponseData {

    private Header[] headers;

    private byte[] bytes;
    private String stringBody;

    public Header[] getHeaders() {
        return headers;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public byte[] getBytes() {
        if(this.bytes !=null){
            return this.bytes;
        }
        return stringBody !=null ? stringBody.getBytes(): null;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getStringBody() throws Exception{
        if(this.stringBody !=null){
            return this.stringBody;
        }
        return bytes !=null ? new String(bytes, "utf-8"):null;
    }

    public void setStringBody(String stringBody) {
        this.stringBody = stringBody;
    }
}
