/*
 * An immutable wrapper around a URL string, built directly or by UrlFactory, that HttpClient
 * takes.
 */
package com.galvemex.mobileapps.platformabstraction;

public class Url {
    private final String urlString;

    public Url(String urlString) {
        this.urlString = urlString;
    }

    public String getUrlString() {
        return urlString;
    }
}
