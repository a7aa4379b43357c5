/*
 * Represents one GATT service and looks up its characteristics through the shared BlePeripheral,
 * passing this service's UUID together with the requested characteristic UUID. Failures are
 * reported through the caller's BluetoothStackAdapterError instead of being thrown.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.deviceabstraction.exception.DisconnectedException;
import com.galvemex.deviceabstraction.exception.DiscoverServicesException;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterError;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterErrorType;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristic;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicUuid;
import com.galvemex.mobileapps.deviceabstractionhardware.GattService;
import com.galvemex.mobileapps.deviceabstractionhardware.GattServiceUuid;

class GattServiceImpl extends GattService {
    private final BlePeripheral blePeripheral_;
    private final GattServiceUuid uuid_;

    GattServiceImpl(BlePeripheral blePeripheral, GattServiceUuid uuid) {
        blePeripheral_ = blePeripheral;
        uuid_ = uuid;
    }

    @Override
    public GattCharacteristic getCharacteristic(GattCharacteristicUuid uuid, BluetoothStackAdapterError error) {
        // Stays null unless the peripheral lookup returns normally, so a null result with the
        // error set means failure; what an unknown characteristic UUID returns is decided by the
        // peripheral.
        GattCharacteristic result = null;
        try {
            result = blePeripheral_.getCharacteristic(uuid_, uuid);
        } catch (DisconnectedException e) {
            error.set(BluetoothStackAdapterErrorType.DISCONNECTED, "discoverGattService FAILED. Reason: {" + e.getMessage() + "}");
        } catch (DiscoverServicesException e) {
            error.set(BluetoothStackAdapterErrorType.DISCOVER_SERVICES_FAILED, "discoverGattService FAILED. Reason: {" + e.getMessage() + "}");
        } catch (Exception e) {
            error.set(BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "discoverGattService ERROR. Reason: {" + e.getMessage() + "}");
        }
        return result;
    }

    @Override
    public GattServiceUuid getUuid() {
        return uuid_;
    }
}
