/*
 * An immutable name and value pair for one request header; a list of these goes to
 * HttpClient.executeRequest, so a repeated name stays as separate entries.
 */
package com.galvemex.mobileapps.platformabstraction;

public class HttpHeader {
    private final String headerName;
    private final String headerValue;

    public HttpHeader(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }
}
