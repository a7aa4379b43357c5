/*
 * A single-method interface, so a Java or Kotlin lambda can implement it.
 */
package com.galvemex.deviceabstraction.broadcastreceivers;

import android.bluetooth.BluetoothDevice;

/** Told by BluetoothConnectionReceiver when the ACL link of a device goes down. */
public interface BluetoothConnectionReceiverCallback {
    void onAclDisconnected(BluetoothDevice device);
}
