/*
 * Listens for Bluetooth adapter state broadcasts and passes the new state to a BLEEventsHandler on
 * a separate thread. goAsync keeps the broadcast pending while that thread runs, and the thread
 * releases it once the handler returns.
 */
package com.torririx.ap;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothStateReceiver extends BroadcastReceiver {

    private static final String TAG = "APBluetoothStateReceiver";
    private BLEEventsHandler bleEventsHandler;

    public BluetoothStateReceiver(BLEEventsHandler eventsHandler) {
        super();
        this.bleEventsHandler = eventsHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without goAsync, the broadcast would be considered finished as soon as onReceive
        // returns, while the worker thread was still running.
        PendingResult result = this.goAsync();
        new BluetoothStatusChangedTask(result, intent, bleEventsHandler).start();
    }

    /*
    Internal asynchronous task to forward Bluetooth state receiver notifications
     */
    private static class BluetoothStatusChangedTask extends Thread {

        private final PendingResult pendingResult;
        private final Intent intent;
        private BLEEventsHandler bleEventsHandler;

        private BluetoothStatusChangedTask(PendingResult pendingResult,
                                           Intent intent,
                                           BLEEventsHandler eventsHandler) {
            this.pendingResult = pendingResult;
            this.intent = intent;
            this.bleEventsHandler = eventsHandler;
        }

        @Override
        public void run() {
            super.run();
            // If the intent has no EXTRA_STATE, the handler receives STATE_OFF.
            this.bleEventsHandler.onBluetoothStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            // Releases the pending broadcast; this must happen after the handler call so the
            // broadcast stays pending until the state has been forwarded.
            this.pendingResult.finish();
        }
    }
}
