/*
 * Abstract access to location services: read the enabled state or request enabling, and register
 * observers for its changes.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class LocationServicesManager {
    public abstract boolean isEnabled();

    public abstract void enable();

    public abstract void registerObserver(LocationServicesObserver observer);

    public abstract void unregisterObserver(LocationServicesObserver observer);
}
