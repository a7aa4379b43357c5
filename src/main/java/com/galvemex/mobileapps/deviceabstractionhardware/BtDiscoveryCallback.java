package com.galvemex.mobileapps.deviceabstractionhardware;

/** Told the results of a classic discovery (none yet). */
public abstract class BtDiscoveryCallback {
}
