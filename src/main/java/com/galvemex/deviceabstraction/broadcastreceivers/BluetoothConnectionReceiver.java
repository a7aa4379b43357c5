/*
 * Forwards Android ACL-disconnected broadcasts to one BluetoothConnectionReceiverCallback. The
 * receiver is registered with the context when the observer is registered and removed when it is
 * unregistered.
 */
package com.galvemex.deviceabstraction.broadcastreceivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

public class BluetoothConnectionReceiver extends BroadcastReceiver {
    static final String TAG = "BtConnReceiver";
    private final LogService logService;
    private BluetoothConnectionReceiverCallback callback;
    private final Context context;

    public BluetoothConnectionReceiver(LogService logService, Context context) {
        this.logService = logService;
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The device is read from the extras before the action is checked; only ACL_DISCONNECTED
        // reaches the callback, and only while one is registered.
        Bundle bundle = intent.getExtras();
        BluetoothDevice device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            if (callback != null) {
                callback.onAclDisconnected(device);
            }
        }

    }

    public void registerObserver(BluetoothConnectionReceiverCallback cb) {
        // Only one observer is supported
        if (cb == this.callback) {
            logService.error(TAG, "Observer already registered");
        } else if (this.callback != null) {
            logService.error(TAG, "Only one observer currently supported");
            throw new RuntimeException("Only one observer currently supported");
        } else {
            this.callback = cb;
            logService.info(TAG, "");
            context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        }
    }

    public void unregisterObserver(BluetoothConnectionReceiverCallback cb) {
        // The cb argument is not compared: whichever observer is registered gets removed, and it
        // is cleared even if unregisterReceiver throws, which is only logged.
        if (this.callback != null) {
            logService.info(TAG, "");
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                logService.error(TAG, e.getMessage());
            }
            this.callback = null;
        }
    }
}
