package com.torririx.ap;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import com.torririx.ap.models.APFailureCode;
import com.torririx.ap.models.BleModels;

import java.util.List;

/**
 * Receiver of scan, adapter-state, GATT discovery, read/write, connection and RSSI events coming
 * from the Bluetooth stack.
 */
public interface BLEEventsHandler {

    /**
     * Callback received from the Scan engine that was requested by the APBLEController
     *
     * @param result          Scan result describing the newly found peripheral
     * @param peripheralUUID  Peripheral's UUID
     * @param pairingRequired If true, the discovered peripheral should be considered as non bonded.
     *                        if false, the pairing outcome can't be absolutely determined and required to the OS
     */
    void onScanResult(ScanResult result, BleModels.UUID peripheralUUID, boolean pairingRequired);

    /**
     * Callback invoked to notify the new state of the Bluetooth system.
     * When the state is BluetoothAdapter.STATE_ON, the bluetooth system can still be unavailable, I.E:
     * a BLE-enabled device could disable the Location in Location Settings, causing the BLE scan to fail
     * even though the bluetooth is on.
     *
     * @param state The new state
     */
    void onBluetoothStateChanged(int state);

    /**
     * Sends out Characteristics discovered for some peripheral and service inside the GATT profile
     *
     * @param forPeripheral Target peripheral's UUID
     * @param forService    Target service's UUID
     * @param characteristics    Found characteristics
     * @param error         Discovery error message
     */
    void onCharacteristicsDiscovered(BleModels.UUID forPeripheral, BleModels.UUID forService,
                                     List<BleModels.BLECharacteristic> characteristics,
                                     BleModels.ErrorMessage error);

    /**
     * Sends out Services discovered for some peripheral and service inside the GATT profile
     *
     * @param forPeripheral Target peripheral's UUID
     * @param forService    Target service's UUID
     * @param services      Found services
     * @param error         Discovery error message
     */
    void onIncludedServicesDiscovered(BleModels.UUID forPeripheral, BleModels.UUID forService,
                                      List<BleModels.BLEService> services, BleModels.ErrorMessage error);

    /**
     * Sends out Descriptors discovered for some peripheral, characteristic inside the GATT profile
     *
     * @param forPeripheral Target peripheral's UUID
     * @param forChar       Target characteristic
     * @param forService    Service owning the target characteristic
     * @param error         Discovery error message
     */
    void onDescriptorsDiscovered(BleModels.UUID forPeripheral, BleModels.UUID forService,
                                 BluetoothGattCharacteristic forChar, BleModels.ErrorMessage error);

    /**
     * Notifies that some characteristic notification or indication event happened for
     * some peripheral, service, instance in the GATT profile
     *
     * @param forAddress Source peripheral's BD_ADDRESS
     * @param forChar    Target characteristic
     * @param value      Value of the changed characteristic
     */
    void onCharacteristicChanged(BluetoothDevice forAddress,
                                 BluetoothGattCharacteristic forChar,
                                 byte[] value);

    /**
     * Notifies that some characteristic's value are read for some peripheral, service, instance in the GATT profile
     *
     * @param forAddress Source peripheral's BD_ADDRESS
     * @param forChar    Target characteristic
     * @param status     Code for the status of the read operation
     * @param value      Value of the read characteristic.
     *                   If status is not BluetoothGatt.GATT_SUCCESS, this field resolve to null
     */
    void onCharacteristicRead(BluetoothDevice forAddress,
                              BluetoothGattCharacteristic forChar,
                              int status,
                              byte[] value);

    /**
     * Notifies that some characteristic's value are written for some peripheral, service, instance in the GATT profile
     *
     * @param forAddress Source peripheral's BD_ADDRESS
     * @param forChar    Target characteristic
     * @param wasLocal   If the event is related to a local write
     * @param status     Code describing the result of the writing process
     */
    void onCharacteristicWrite(BluetoothDevice forAddress,
                               BluetoothGattCharacteristic forChar,
                               boolean wasLocal,
                               int status);

    /**
     * Notifies that some descriptor's value are read for some peripheral, service, instance in the GATT profile
     *
     * @param forAddress    Source peripheral's BD_ADDRESS
     * @param forDescriptor Target descriptor
     * @param status        Code describing the status of the read operation
     * @param value         Descriptor value.
     *                      If status is not BluetoothGatt.GATT_SUCCESS, this field resolve to null
     */
    void onDescriptorRead(BluetoothDevice forAddress,
                          BluetoothGattDescriptor forDescriptor,
                          int status,
                          byte[] value);

    /**
     * Notifies that some descriptor's value are written for some peripheral, service, instance in the GATT profile
     *
     * @param forAddress    Source peripheral's BD_ADDRESS
     * @param forDescriptor Target descriptor
     * @param status        Code describing the status of the writing operation
     */
    void onDescriptorWrite(BluetoothDevice forAddress, BluetoothGattDescriptor forDescriptor, int status);

    /**
     * Notifies that a Client Characteristic Configuration Descriptor (CCCD)
     * ias written
     *
     * @param forAddress    Source peripheral's BD_ADDRESS
     * @param forDescriptor CCCD descriptor
     * @param status        Code describing the status of the wrote operation
     */
    void onCCCDDescriptorWrite(BluetoothDevice forAddress, BluetoothGattDescriptor forDescriptor, int status);

    /**
     * Callback that notifies that the Bluetooth Gatt connection state has mutated for some peripheral
     *
     * @param gatt          Target GATT object (relative to the peripheral that changed its connection state)
     * @param connectionSlg Status flag for the given connection process
     * @param newState      Code describing the current device connection state
     */
    void onConnectionStateChange(BluetoothGatt gatt, int connectionSlg, int newState);

    /**
     * Notifies that a number of services was discovered for some peripheral in the GATT profile.
     * When this method is invoked all the services related to a peripheral should be considered
     * "discovered" even though further service discovery requests could be invoked on the target BluetoothGatt.
     *
     * @param services            Discovered services
     * @param gatt                Target Bluetooth GATT profile
     * @param discoveryStatusFlag Flag for the status of the discovery operation
     */
    void onServicesDiscovered(List<BluetoothGattService> services, List<BleModels.UUID> causeReadChar,
                              BluetoothGatt gatt, int discoveryStatusFlag);

    /**
     * Notifies about the outcome of a RSSI request that was requested on a given Bluetooth GATT profile
     *
     * @param gatt        Target Bluetooth GATT profile
     * @param rssi        RSSI value
     * @param statusFlag  Flag for the status of the RSSI reading operation
     */
    void onReadRssi(BluetoothGatt gatt, int rssi, int statusFlag);

    /**
     * Callback that notifies that the Bluetooth status of the central changed
     *
     * @param newState The new state of the central.
     *                 In some cases this notification is invoked a-priori on a state update,
     *                 e.g. right after an "Enable Bluetooth operations
     */
    void onManagerNewState(BleModels.BLECentralState newState);

    /**
     * Reports a failed BLE operation with its failure code.
     */
    void onBLEOperationError(APFailureCode errorCode);
}
