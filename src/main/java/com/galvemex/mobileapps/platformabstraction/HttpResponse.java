/*
 * The immutable result of HttpClient.executeRequest: the status as an HttpStatusCode, the status
 * text and the body as one string.
 */
package com.galvemex.mobileapps.platformabstraction;

public class HttpResponse {
    /**
     * Only the constructor sets these fields, and none of them changes afterwards.
     */
    private final HttpStatusCode statusCode;
    private final String statusDescription;
    private final String body;

    public HttpResponse(HttpStatusCode statusCode, String statusDescription, String body) {
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
        this.body = body;
    }

    public HttpStatusCode getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getBody() {
        return body;
    }
}
