/*
 * Adapts one GATT characteristic, identified by its service UUID and its own UUID, to the
 * hardware-layer GattCharacteristic API by forwarding each notification, write and read request to
 * the shared BlePeripheral. No exception leaves these methods: every failure is caught and
 * reported through the caller-supplied BluetoothStackAdapterError, with the error type chosen by
 * the exception class. Callers must therefore inspect that error object after each call rather
 * than wait for a thrown exception.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.deviceabstraction.exception.DisconnectedException;
import com.galvemex.deviceabstraction.exception.EnableNotificationException;
import com.galvemex.deviceabstraction.exception.InsufficientAuthenticationException;
import com.galvemex.deviceabstraction.exception.OperationTimeoutException;
import com.galvemex.deviceabstraction.exception.ReadValueException;
import com.galvemex.deviceabstraction.exception.WriteValueException;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterError;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterErrorType;
import com.galvemex.mobileapps.deviceabstractionhardware.ConnectCancelCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristic;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.GattCharacteristicUuid;
import com.galvemex.mobileapps.deviceabstractionhardware.GattServiceUuid;

class GattCharacteristicImpl extends GattCharacteristic {
    /**
     * The peripheral that owns the connection; every operation on this characteristic goes through
     * it, so this class keeps no connection state of its own.
     */
    private final BlePeripheral blePeripheral_;
    private final GattServiceUuid serviceUuid_;
    private final GattCharacteristicUuid uuid_;

    /**
     * Package-private; both UUIDs are stored as given and passed unchanged on every peripheral
     * call.
     */
    GattCharacteristicImpl(BlePeripheral blePeripheral, GattServiceUuid serviceUuid, GattCharacteristicUuid uuid) {
        blePeripheral_ = blePeripheral;
        serviceUuid_ = serviceUuid;
        uuid_ = uuid;
    }

    @Override
    public void enableNotification(GattCharacteristicCallback callback, ConnectCancelCallback cancelCallback, boolean noCccd, BluetoothStackAdapterError error) {
        try {
            // The fixed 5000L timeout argument is shared by enableNotification, writeValue and
            // readValue, while disableNotification passes none; the callback, cancel callback and
            // noCccd flag are handed through untouched.
            blePeripheral_.enableNotification(serviceUuid_, uuid_, callback, cancelCallback, noCccd, 5000L);
        } catch (OperationTimeoutException e) {
            error.set(BluetoothStackAdapterErrorType.OPERATION_TIMEOUT, "enableNotification TIMED OUT. Reason: {" + e.getMessage() + "}");
        } catch (EnableNotificationException e) {
            error.set(BluetoothStackAdapterErrorType.ENABLE_NOTIFICATION_FAILED, "enableNotification FAILED. Reason: {" + e.getMessage() + "}");
        } catch (DisconnectedException e) {
            error.set(BluetoothStackAdapterErrorType.DISCONNECTED, "enableNotification remote disconnected. Reason: {" + e.getMessage() + "}");
        } catch (Exception e) {
            error.set(BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "enableNotification ERROR. Reason: {" + e.getMessage() + "}");
        }
    }

    @Override
    public void disableNotification(BluetoothStackAdapterError error) {
        try {
            blePeripheral_.disableNotification(serviceUuid_, uuid_);
        } catch (DisconnectedException e) {
            error.set(BluetoothStackAdapterErrorType.DISCONNECTED, "disableNotification remote disconnected. Reason: {" + e.getMessage() + "}");
        } catch (Exception e) {
            error.set(BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "disableNotification ERROR. Reason: {" + e.getMessage() + "}");
        }
    }

    @Override
    public void writeValue(byte[] value, BluetoothStackAdapterError error) {
        try {
            // The value array is forwarded as given; its length and null-ness are not checked here
            // but left to the peripheral.
            blePeripheral_.writeValue(serviceUuid_, uuid_, value, 5000L);
        } catch (OperationTimeoutException e) {
            error.set(BluetoothStackAdapterErrorType.OPERATION_TIMEOUT, "writeValue TIMED OUT. Reason: {" + e.getMessage() + "}");
        } catch (WriteValueException e) {
            error.set(BluetoothStackAdapterErrorType.WRITE_VALUE_FAILED, "writeValue FAILED. Reason: {" + e.getMessage());
        }  catch (DisconnectedException e) {
            error.set(BluetoothStackAdapterErrorType.DISCONNECTED, "writeValue remote disconnected. Reason: {" + e.getMessage() + "}");
        } catch (Exception e) {
            error.set(BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "writeValue ERROR. Reason: {" + e.getMessage() + "}");
        }
    }

    @Override
    public byte[] readValue(BluetoothStackAdapterError error) {
        // Starts as an empty array, so any failed read returns zero bytes rather than null; only
        // the error object tells a failed read apart from a characteristic whose value is
        // genuinely empty.
        byte[] value = new byte[0];
        try {
            value = blePeripheral_.readValue(serviceUuid_, uuid_, 5000L);
        } catch (OperationTimeoutException e) {
            error.set(BluetoothStackAdapterErrorType.OPERATION_TIMEOUT, "readValue TIMED OUT. Reason: {" + e.getMessage() + "}");
        } catch (InsufficientAuthenticationException e) {
            error.set(BluetoothStackAdapterErrorType.INSUFFICIENT_AUTHENTICATION, "readValue insufficient authentication. Reason: {" + e.getMessage() + "}");
        } catch (ReadValueException e) {
            error.set(BluetoothStackAdapterErrorType.READ_VALUE_FAILED, "readValue FAILED. Reason: {" + e.getMessage() + "}");
        } catch (DisconnectedException e) {
            error.set(BluetoothStackAdapterErrorType.DISCONNECTED, "readValue remote disconnected. Reason: {" + e.getMessage() + "}");
        } catch (Exception e) {
            error.set(BluetoothStackAdapterErrorType.PROGRAMMATIC_ERROR, "readValue ERROR. Reason: {" + e.getMessage() + "}");
        }
        return value;
    }

    @Override
    public GattCharacteristicUuid getUuid() {
        return uuid_;
    }
}
