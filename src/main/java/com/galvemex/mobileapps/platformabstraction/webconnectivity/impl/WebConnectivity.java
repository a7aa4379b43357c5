/*
 * Tracks the Android device's network connection and pushes changes to registered observers. The
 * first registerObserver installs a BroadcastReceiver for connectivity-change broadcasts. Each
 * broadcast queries ConnectivityManager again through getInternetConnectionType, stores the result
 * in connectionType and notifies every observer. Removing the last observer unregisters that
 * receiver. getIsConnectedToInternet also queries on demand and refreshes the same stored
 * connectionType.
 */
package com.galvemex.mobileapps.platformabstraction.webconnectivity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvemex.mobileapps.platformabstraction.LogLevel;
import com.galvemex.mobileapps.platformabstraction.PlatformLogger;
import com.galvemex.mobileapps.platformabstraction.WebConnectionType;
import com.galvemex.mobileapps.platformabstraction.WebConnectivityObserver;

import java.util.ArrayList;
import java.util.List;

public class WebConnectivity extends com.galvemex.mobileapps.platformabstraction.WebConnectivity{
    private List<WebConnectivityObserver> observers = new ArrayList<WebConnectivityObserver>();
    /**
     * Holds the last type seen by a broadcast or by getIsConnectedToInternet, and stays UNKNOWN
     * until one of them runs.
     */
    private WebConnectionType connectionType = WebConnectionType.UNKNOWN;

    private Context context;
    private PlatformLogger logger;
    private BroadcastReceiver receiver;

    public WebConnectivity(Context context, PlatformLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public void registerObserver(WebConnectivityObserver observer) {
        // An empty list means no receiver is registered yet, so the receiver is created before the
        // first observer is added; adding the same observer twice keeps two entries, and it is
        // notified twice.
        if (observers.size() == 0) {
            addListenerToWebConnectivityChanges();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterObserver(WebConnectivityObserver observer) {
        // Only the removal of the last registered observer unregisters the receiver.
        if (observers.remove(observer) && observers.size() == 0) {
            context.unregisterReceiver(this.receiver);
        }
    }

    @Override
    public boolean getIsConnectedToInternet() {
        connectionType = getInternetConnectionType();
        return WebConnectionTypeExtensionsKt.hasInternetConnection(connectionType);
    }

    @Override
    public WebConnectionType getInternetConnectionType() {
        WebConnectionType returnType;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; otherwise the network's type picks WIFI, WWAN
        // for mobile data, or OTHER for any other type.
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();

        if (mWifi != null) {
            logger.log(LogLevel.INFO, "WebConnectivity: Device connected to the internet via " + mWifi.getType() + ".");
            if (mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
                returnType = WebConnectionType.WIFI;
            } else if (mWifi.getType() == ConnectivityManager.TYPE_MOBILE){
                returnType = WebConnectionType.WWAN;
            } else {
                returnType = WebConnectionType.OTHER;
            }
        } else {
            logger.log(LogLevel.INFO, "WebConnectivity: Device not connected to the internet.");
            returnType = WebConnectionType.NOT_CONNECTED;
        }

        return returnType;
    }

    private void addListenerToWebConnectivityChanges() {
        this.receiver = new BroadcastReceiver() {
              @Override
              public void onReceive(Context context, Intent intent) {
                  String action = intent.getAction();

                  // String.matches treats the constant as a regular expression that must match the
                  // whole action string.
                  if (action.matches(ConnectivityManager.CONNECTIVITY_ACTION)) {
                      connectionType = getInternetConnectionType();
                      logger.log(LogLevel.INFO, "WebConnectivity:Received a connectivity action broadcast. ConnectionType: " + connectionType + ".");
                      // The loop runs over a copy, so an observer can register or unregister
                      // inside its callback without a ConcurrentModificationException.
                      for (WebConnectivityObserver observer : new ArrayList<WebConnectivityObserver>(observers)) {
                          observer.onConnectivityStateChanged(connectionType);
                      }
                  }
              }
        };

        // Register to receive information about network state changes of the connected interface.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
