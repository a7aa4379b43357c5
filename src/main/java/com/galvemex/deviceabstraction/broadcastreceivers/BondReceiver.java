package com.galvemex.deviceabstraction.broadcastreceivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galvemex.deviceabstraction.DeviceIdentityImpl;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceBondingObserverCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceBondingStatus;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

/**
 * Watches bond state broadcasts for one device, matched by address, and reports the outcome of a
 * bonding attempt to a single observer.
 */
public final class BondReceiver extends BroadcastReceiver {
    static final String TAG = "BondReceiver";
    private final LogService logService;
    private final Context context_;
    private IntentFilter filter_;
    private BleDeviceBondingObserverCallback callback_;
    private String address_;
    private int oldBondState_;


    /**
     *
     * @param logService the logService to use
     * @param context the Android Context object
     * @param device the Android BluetoothDevice object
     */
    public BondReceiver(LogService logService, Context context, BluetoothDevice device) {
        this.logService = logService;
        context_ = context;
        filter_ = null;
        callback_ = null;
        address_ = device.getAddress();
        // Starts at BOND_NONE whatever the device's real bond state is. A notification needs a
        // BONDING broadcast seen by this receiver first.
        oldBondState_ = BluetoothDevice.BOND_NONE;
    }

    /**
     * Method invoked when the listener receives a bonding change broadcast intent.
     * @param context Android context from which the broadcast is performed.
     * @param intent Android intent containing the broadcast operation action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_BOND_STATE_CHANGED is registered for, so the else branch handles any other
        // delivered action.
        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED) ) {
            final int bondState_ =
                    intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            BluetoothDevice bluetoothDevice =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String devAdd = bluetoothDevice.getAddress();
            // Broadcasts for other devices are dropped without touching oldBondState_.
            if (address_.equals(devAdd)) {
                onBondStateChange(bondState_);
            }
        } else {
            // unexpected operation
            logService.error(TAG, "Unexpected action: " + action);
        }
    }


    /**
     * Registers a BleDeviceBondingObserverCallback callback so that changes in
     * bond status can be notified back to the caller.
     * Only one listener can be registered to check for device bond changes.
     * @param callback the BleDeviceBondingObserverCallback to notify
     */
    public void registerObserver(BleDeviceBondingObserverCallback callback) {
        // unregisterObserver resets callback_, so register, unregister, register again works. Two
        // registrations in a row throw.
        if (callback_ == null)  {
            callback_ = callback;
            createBondIntentFilter();
        }
        else {
            logService.error(TAG, "Only one observer currently supported");
            throw new RuntimeException("Only one observer currently supported");
        }
    }

    /**
     * Removes the registered bonding callback, unregistering from bond change broadcast
     * intents.
     * This function can be called at any time. If there is no registration, nothing
     * is done.
     * @param callback a reference to the bond change notification callback to remove
     */
    public void unregisterObserver(BleDeviceBondingObserverCallback callback) {
        if (callback_ != null)  {
            // The callback argument is not compared, so any registration is removed. callback_ is
            // cleared even if unregisterReceiver fails.
            deleteBondIntentFilter();
            callback_ = null;
        }
    }


    /**
     * Returns the identity of the monitored device
     * @return DeviceIdentity, the device identity object
     */
    public DeviceIdentity getDeviceIdentity() {
        // A new identity object is built from the stored address on each call.
        return new DeviceIdentityImpl( address_);
    }

    /**
     * Creates the intent filter for bond state changes (monitoring)
     */
    private void createBondIntentFilter() {
        filter_ = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context_.registerReceiver(this, filter_);
    }

    /**
     * Removes the intent filter for bond state changes
     * It disables the receiver to monitor bond state changes
     */
    private void deleteBondIntentFilter() {
        try {
            context_.unregisterReceiver(this);
            // filter_ is cleared only if unregistering succeeds.
            filter_ = null;
        } catch (Exception e) {
            logService.error(TAG, e.getMessage());
        }
    }

    /**
     * Catches the bond state change and notifies to any listener if any state change occurred:
     * SUCCESS if it state changes from BOND_BONDING to BOND_BONDED,
     * REMOTE_NOT_PAIRABLE if it state changes from BOND_BONDING to BOND_NONE.
     * @param bondState the new Android bond state
     */
    private void onBondStateChange(int bondState) {
        logService.debug(TAG, "bondState: " + bondStateToString(bondState));
        // Only transitions out of BOND_BONDING notify. NONE to BONDED without a BONDING step gives
        // nothing, and neither does BONDED to NONE.
        if ( (oldBondState_ == BluetoothDevice.BOND_BONDING) && (bondState == BluetoothDevice.BOND_BONDED) ) {
            notifyObservers(BleDeviceBondingStatus.SUCCESS);
        } else if ( (oldBondState_ == BluetoothDevice.BOND_BONDING) && (bondState == BluetoothDevice.BOND_NONE) ) {
            notifyObservers(BleDeviceBondingStatus.REMOTE_NOT_PAIRABLE);
        }
        // Recorded after every matching broadcast, even those that notified nothing, so the next
        // comparison uses the latest state.
        oldBondState_ = bondState;
    }

    /**
     * Converts the bond state value into a human readable string for logging purposes
     * @param bondState an integer that represents the state of the connecting BT adapter in bonding
     * @return the bond state as a string
     */
    private String bondStateToString(int bondState) {
        String retValue;
        switch (bondState) {
            case BluetoothDevice.BOND_BONDED:
                retValue = "BOND_BONDED";
                break;
            case BluetoothDevice.BOND_BONDING:
                retValue = "BOND_BONDING";
                break;
            case BluetoothDevice.BOND_NONE:
                retValue = "BOND_NONE";
                break;
            default:
                retValue = "BOND_INVALID_STATE";
                break;
        }
        return retValue;
    }

    /**
     * Function that notifies to any listener the bonding status change
     * @param newState the new bonding status of the device
     */
    private void notifyObservers(BleDeviceBondingStatus newState) {
        logService.debug(TAG, "Notify bonding state change to state: " + newState.name());
        if (callback_ != null) {
            callback_.onBonded(newState, getDeviceIdentity());
        }
    }
}
