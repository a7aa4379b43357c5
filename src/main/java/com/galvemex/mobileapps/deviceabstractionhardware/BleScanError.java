/*
 * Only one failure kind exists, so callers cannot tell scan failures apart.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Why a BLE scan failed. */
public enum BleScanError {
    UNDEFINED
}
