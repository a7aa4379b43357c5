/*
 * Registered with WebConnectivity; it is told the new connection type on each change.
 */
package com.galvemex.mobileapps.platformabstraction;

public interface WebConnectivityObserver {
    void onConnectivityStateChanged(WebConnectionType connectionType);
}
