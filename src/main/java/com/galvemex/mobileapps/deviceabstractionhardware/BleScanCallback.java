/*
 * Passed to BluetoothStackAdapter.startBleScan; it gets each BleScanResult, or a BleScanError if
 * scanning fails.
 */
package com.galvemex.mobileapps.deviceabstractionhardware;

/** Told each scan result, or that the scan failed. */
public abstract class BleScanCallback {
    public abstract void onBleScanResult(BleScanResult result);

    public abstract void onBleScanFailed(BleScanError error);
}
