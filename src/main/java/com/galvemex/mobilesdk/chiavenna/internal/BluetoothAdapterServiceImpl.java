/*
 * Relays Bluetooth adapter state changes from the hardware layer to registered listeners. The
 * first registration subscribes this object as the adapter's callback through initialize(this,
 * null), and removing the last listener calls initialize(null, null) to detach it. In between,
 * onBluetoothAdapterStateChanged tells each listener only whether the new state is ENABLED.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterState;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapter;
import com.galvemex.mobilesdk.chiavenna.BluetoothAdapterService;

import java.util.ArrayList;
import java.util.List;

class BluetoothAdapterServiceImpl extends BluetoothAdapterCallback implements BluetoothAdapterService {
    private final List<BluetoothAdapterService.Listener> observers = new ArrayList<BluetoothAdapterService.Listener>();
    private final BluetoothStackAdapter bluetoothStackAdapter;

    public BluetoothAdapterServiceImpl(BluetoothStackAdapter adapter){
        bluetoothStackAdapter = adapter;
    }

    @Override // from BluetoothAdapterService
    public void registerObserver(BluetoothAdapterService.Listener observer) {
        // Duplicate registrations are ignored, so the size check below sees 1 only for the first
        // distinct listener.
        if(!observers.contains(observer)){
            observers.add(observer);
            if(observers.size() == 1){
                bluetoothStackAdapter.initialize(this, null);
            }
        }
    }

    @Override // from BluetoothAdapterService
    public void unregisterObserver(BluetoothAdapterService.Listener observer) {
        if(observers.contains(observer)){
            observers.remove(observer);
            if(observers.size() == 0){
                bluetoothStackAdapter.initialize(null, null);
            }
        }
    }

    @Override // from BluetoothAdapterService
    public boolean isEnabled(){
        return bluetoothStackAdapter.getAdapterState() == BluetoothAdapterState.ENABLED;
    }

    @Override // from BluetoothAdapterCallback
    public void onBluetoothAdapterStateChanged(BluetoothAdapterState oldState, BluetoothAdapterState newState) {
        // Every state other than ENABLED is reported as false.
        boolean stateEnabled = (newState == BluetoothAdapterState.ENABLED) ? true : false;

        // Iterating over a copy lets a listener register or unregister during the callback without
        // a ConcurrentModificationException.
        for(Listener observer: new ArrayList<BluetoothAdapterService.Listener>(observers)){
            observer.onBluetoothAdapterStateChanged(stateEnabled);
        }
    }
}
