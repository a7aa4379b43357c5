/*
 * The connection kinds that WebConnectivity reports and passes to its observers.
 */
package com.galvemex.mobileapps.platformabstraction;

public enum WebConnectionType {
    UNKNOWN, NOT_CONNECTED, WIFI, WWAN, OTHER
}
