/*
 * An abstract view of network connectivity: whether the internet is reachable, which connection
 * type is in use, and observers for changes.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class WebConnectivity {
    public abstract void registerObserver(WebConnectivityObserver observer);

    public abstract void unregisterObserver(WebConnectivityObserver observer);

    public abstract boolean getIsConnectedToInternet();

    public abstract WebConnectionType getInternetConnectionType();
}
