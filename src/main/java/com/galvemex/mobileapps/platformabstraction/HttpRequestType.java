/*
 * The four HTTP methods that HttpClient.executeRequest can send.
 */
package com.galvemex.mobileapps.platformabstraction;

public enum HttpRequestType {
    GET, POST, PUT, DELETE
}
