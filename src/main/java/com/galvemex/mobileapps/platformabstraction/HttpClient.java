/*
 * An abstract HTTP client: one call sends the method, URL, headers and body, and returns an
 * HttpResponse.
 */
package com.galvemex.mobileapps.platformabstraction;

import java.util.ArrayList;

public abstract class HttpClient {
    public abstract HttpResponse executeRequest(HttpRequestType requestType, Url url, ArrayList<HttpHeader> headers, String body);
}
