/*
 * Registered with LocationServicesManager; it is told the new enabled state of location services.
 */
package com.galvemex.mobileapps.platformabstraction;

public interface LocationServicesObserver {
    void onEnabledStateChanged(boolean enabled);
}
