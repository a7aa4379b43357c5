/*
 * Receives app foreground, background and destroy notifications; OCELifecycleObserver calls the
 * first two.
 */
package com.torririx.oce;

public interface OCELifecycleObserverInterface {
    void onAppForeground();
    void onAppBackground();
    void onAppDestroyed();
}
