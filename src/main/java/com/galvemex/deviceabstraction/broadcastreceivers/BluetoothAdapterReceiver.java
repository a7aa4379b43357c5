/*
 * Listens for Android Bluetooth adapter state broadcasts and passes changes to a single
 * BluetoothAdapterCallback. Registering the callback also registers this receiver with the
 * context, and unregistering undoes both. Each broadcast's raw state is reduced to ENABLED,
 * DISABLED or UNDEFINED. The callback runs only when that reduced state differs from the one
 * recorded at the previous broadcast, or at construction for the first broadcast.
 */
package com.galvemex.deviceabstraction.broadcastreceivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterState;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

public class BluetoothAdapterReceiver extends BroadcastReceiver {

    static final String TAG = "BluetoothAdapterReceiver";
    /**
     * The last state read from a broadcast; before any recognised broadcast it holds the int
     * default of zero.
     */
    private int adapterState;
    /**
     * The state seen before the current broadcast, seeded from the constructor argument so the
     * first broadcast is compared against the adapter's state at creation.
     */
    private int oldAdapterState;

    private final LogService logService;
    private BluetoothAdapterCallback bluetoothAdapterCallback;
    private final Context context;


    public BluetoothAdapterReceiver(LogService logService, Context context, int currentAdapterState) {
        this.logService = logService;
        this.context = context;
        this.oldAdapterState = currentAdapterState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Only the four known states are copied; any other value, including the ERROR default
            // when the extra is missing, leaves adapterState at its previous value.
            if(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                adapterState = BluetoothAdapter.STATE_ON;
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF){
                adapterState = BluetoothAdapter.STATE_OFF;
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_TURNING_ON){
                adapterState = BluetoothAdapter.STATE_TURNING_ON;
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_TURNING_OFF) {
                adapterState = BluetoothAdapter.STATE_TURNING_OFF;
            }

            if(bluetoothAdapterCallback != null){
                // Notify only if the translated state has changed
                BluetoothAdapterState oldDAstate = translateAndroidAdapterState(oldAdapterState);
                BluetoothAdapterState newDAstate = translateAndroidAdapterState(adapterState);

                // For example, TURNING_ON followed by ON maps to ENABLED both times, so the second
                // broadcast raises no callback, whereas OFF followed by TURNING_ON goes from
                // DISABLED to ENABLED and does.
                if(oldDAstate != newDAstate){
                    bluetoothAdapterCallback.onBluetoothAdapterStateChanged(oldDAstate, newDAstate);
                }
            } else {
                logService.error(TAG, "Bluetooth Adapter Callback is \'null\'. Could not update Adapter State.");
            }
            // Updated even when no callback is set, so the next comparison starts from the latest
            // broadcast rather than from the last notified state.
            oldAdapterState = adapterState;
        }
    }

    /**
     * Registers a call back to receive system broadcasts of Bluetooth state changes.
     * @param _bluetoothAdapterCallback the callBack to be called when changes in Bluetooth adapter takes place.
     */
    public void registerBluetoothAdapterStateChangeIntentFilter(BluetoothAdapterCallback _bluetoothAdapterCallback) {
        // A second registration throws without replacing the callback or registering the receiver
        // again, so callers must unregister first.
        if (this.bluetoothAdapterCallback != null) {
            // a callback is already registered
            // supports only one callback object.
            throw new RuntimeException("Already registered");
        } else {
            this.bluetoothAdapterCallback = _bluetoothAdapterCallback;
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(this, filter);
        }

    }

    //Remove the registered receiver, if any:
    public void unregisterBluetoothAdapterStateChangeIntentFilter() {
        // Does nothing when no callback is set, so a repeated call does not unregister the
        // receiver twice; the callback is cleared before the context call.
        if(bluetoothAdapterCallback != null){
            bluetoothAdapterCallback = null;
            context.unregisterReceiver(this);

        }
    }

    /**
     * Translates  the AdapterState of Android  into the correspondent AdapterState of  the Device Abstraction API
     * @param androidAdapterState the state of the Android Bluetooth Adapter
     * @return the Device Abstraction  AdapterState
     */
    private BluetoothAdapterState translateAndroidAdapterState(int androidAdapterState){
        BluetoothAdapterState deviceAbstractionAdapterState;
        // Transitional states map to where they are heading: TURNING_ON counts as ENABLED and
        // TURNING_OFF as DISABLED, while any other value is UNDEFINED.
        switch (androidAdapterState){
            case BluetoothAdapter.STATE_ON:
                deviceAbstractionAdapterState = BluetoothAdapterState.ENABLED;
                break;
            case BluetoothAdapter.STATE_OFF:
                deviceAbstractionAdapterState = BluetoothAdapterState.DISABLED;
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                deviceAbstractionAdapterState = BluetoothAdapterState.DISABLED;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                deviceAbstractionAdapterState = BluetoothAdapterState.ENABLED;
                break;
            default:
                deviceAbstractionAdapterState = BluetoothAdapterState.UNDEFINED;
                break;
        }
        return deviceAbstractionAdapterState;
    }
}
