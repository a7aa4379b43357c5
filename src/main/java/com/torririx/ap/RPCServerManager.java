/*
 * Relays Android BLE events to a remote client as protobuf RPC calls, and registers the client's
 * incoming RPCs with handlers supplied by APServerCore. The constructor registers every
 * client-to-server RPC name, creates APServerCore with a reference to this object, and subscribes
 * to transport connection changes; a reconnect registers the names again, while a disconnect stops
 * the BLE manager and clears the failure listener. Each GATT callback resolves the native device
 * address to the client's peripheral UUID through the shared SharedDiscoveredPeripherals store,
 * which also holds the stored BLEPeripheral per UUID and the open BluetoothGatt per connected
 * peripheral. The value, descriptor and notification callbacks turn an unresolved address into an
 * error message for the client. Scan results are forwarded with an advertisement map keyed by AD
 * type, whose manufacturer data is reparsed from the raw record bytes.
 */
package com.torririx.ap;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.torririx.ap.mnf.customizations.GNCustomMethodsDelegate;
import com.torririx.ap.models.APFailureCode;
import com.torririx.ap.models.BleModels.AdvertisementServiceData;
import com.torririx.ap.models.BleModels.BLECentralState;
import com.torririx.ap.models.BleModels.BLECharacteristic;
import com.torririx.ap.models.BleModels.BLEDescriptor;
import com.torririx.ap.models.BleModels.BLEErrorCode;
import com.torririx.ap.models.BleModels.BLEPeripheral;
import com.torririx.ap.models.BleModels.BLEPeripheralState;
import com.torririx.ap.models.BleModels.BLEPeripheralUpdateKey;
import com.torririx.ap.models.BleModels.BLEService;
import com.torririx.ap.models.BleModels.CharacteristicValueRequest;
import com.torririx.ap.models.BleModels.DescriptorValueRequest;
import com.torririx.ap.models.BleModels.DiscoveredPeripheralMessage;
import com.torririx.ap.models.BleModels.ErrorMessage;
import com.torririx.ap.models.BleModels.UUID;
import com.torririx.ap.models.BleModels.UUIDList;
import com.torririx.ap.models.BleModels.UpdateCentralStateRequest;
import com.torririx.ap.models.BleModels.UpdateCharacteristicValueRequest;
import com.torririx.ap.models.BleModels.UpdatePeripheralRequest;
import com.torririx.ap.models.ClientToServerRPCName;
import com.torririx.ap.models.RPCName;
import com.torririx.ap.models.ServerToClientRPCName;
import com.torririx.ap.utils.APTranslationUtils;
import com.torririx.ap.utils.ErrorUtils;
import com.torririx.ap.utils.Utils;
import com.torririx.ore.Logger;
import com.torririx.ore.transportlayer.BaseTransportLayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Wrapper layer over RPCManager that relays BLE data to the client.
 */
public class RPCServerManager extends RPCCore implements BLEEventsHandler {

    /**
     * Log tag for the RPC sends and GATT callback messages written by this class.
     */
    private final String TAG = "APRPCServerCore";

    /**
     * Log tag used only by the manufacturer-data parsing and its OS fallback, whose messages
     * include hex dumps of the raw advertisement bytes.
     */
    private final String ADV_DATA_TAG = "APRPCServerCore+AdvData";

    /**
     * Process-wide store from SharedDiscoveredPeripherals.getInstance(). Three maps are read here:
     * device address to client peripheral UUID, scanned BLEPeripheral by standard java.util.UUID,
     * and open BluetoothGatt by standard UUID. This class writes the scanned map and removes from
     * the connected map; the address map is only read here, so callbacks for an address with no
     * entry take the error or skip paths.
     */
    private SharedDiscoveredPeripherals discoveredPeripherals;

    /**
     * Android context given at construction; the same object is passed to APServerCore.
     */
    private Context context;

    /**
     * Supplies the handler for every incoming RPC name and for custom methods, and owns the BLE
     * manager that is stopped on transport disconnect. It is built with a reference to this
     * object, which implements BLEEventsHandler.
     */
    private APServerCore serverCore;

    /**
     * Optional consumer for BLE operation failures. It starts null, is set through
     * setApFailureListener, is invoked from onBLEOperationError only while non-null, and is reset
     * to null whenever the transport reports a disconnect.
     */
    private Consumer<APFailureCode> apFailureListener;

    /**
     * Registers the RPCs during construction and then subscribes to transport connection changes.
     * rpcManager and rpcNames are not declared in this class and come from RPCCore, whose
     * constructor receives the full list of client-to-server RPC names and the transport.
     */
    public RPCServerManager(BaseTransportLayer transportLayer, Context context) {
        super(ClientToServerRPCName.getAllClientToServerRPCs(), transportLayer);
        this.discoveredPeripherals = SharedDiscoveredPeripherals.getInstance();
        this.apFailureListener = null;
        // Created before the registration below, since registerRequestedRPCs asks serverCore for
        // one handler per RPC name; swapping these two lines would dereference a null serverCore.
        this.serverCore = new APServerCore(context, this);
        this.registerRequestedRPCs();
        this.context = context;
        // Subscribed last, so the connection handler cannot be invoked before serverCore exists
        // and the first registration has run.
        this.rpcManager.setOnConnectionStatusChangedHandler(this::onConnectionStateChange);
    }

    /**
     * Transport connection handler. On connect, every RPC in rpcNames is registered again with
     * handlers from serverCore; custom methods added through registerCustomMethod are not part of
     * that loop. On disconnect, the BLE manager is stopped and the failure listener is cleared, so
     * a caller that still wants failures must call setApFailureListener again after reconnecting.
     */
    private void onConnectionStateChange(Boolean isConnected) {
        if (isConnected) {
            Logger.getInstance().d(TAG, "A1P is now connected");
            registerRequestedRPCs();
            Logger.getInstance().d(TAG, "RPCs registered.");
        } else {
            Logger.getInstance().d(TAG, "A1P is now disconnected. Clearing all the pending operations...");
            this.serverCore.stopBLEManager();
            if (apFailureListener != null) {
                apFailureListener = null;
            }
        }
    }

    /**
     * Pairs each RPC name from the inherited rpcNames with the handler serverCore returns for that
     * entry. Runs once from the constructor and again on every transport reconnect.
     */
    private void registerRequestedRPCs() {
        for (RPCName entry : this.rpcNames) {
            this.rpcManager.registerRPC(entry.getRPCName(), this.serverCore.getRPCHandler(entry));
        }
    }

    /**
     * Register a new Custom Method as an RPC
     *
     * @param customMethodName the name of the Custom Method
     * @param gnDelegate       the delegate to use for the execution of the Custom Method
     */
    public void registerCustomMethod(String customMethodName, GNCustomMethodsDelegate gnDelegate) {
        // The handler is produced by serverCore from the given delegate. This registration is made
        // once here and is not repeated by registerRequestedRPCs when the transport reconnects.
        this.rpcManager.registerRPC(customMethodName, serverCore.onGNCustomMethodCall(gnDelegate));
    }

    /**
     * Pushes the adapter or manager state to the client wrapped in an UpdateCentralStateRequest.
     * Called from onBluetoothStateChanged for the two stable adapter states and from
     * onManagerNewState.
     */
    void sendCentralState(BLECentralState newState) {
        Logger.getInstance().i(TAG, "Send Central State: " + newState.toString());
        byte[] bytes = UpdateCentralStateRequest
                .newBuilder()
                .setNewState(newState)
                .build()
                .toByteArray();
        // This is the only callRPC in the class whose last argument is true; every other send
        // passes false. The response status is only logged.
        this.rpcManager.callRPC(ServerToClientRPCName.updateCentralState.getRPCName(), bytes, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, true);
    }

    /**
     * Sends one scan hit with its advertisement map and connectable flag. No deduplication happens
     * here, so a device seen repeatedly during a scan produces one message per forwarded scan
     * result.
     */
    void sendDiscoveredPeripheral(BLEPeripheral blePeripheral, Map<String, ByteString> advertisementData, boolean isConnectable) {
        byte[] payload = DiscoveredPeripheralMessage
                .newBuilder()
                .setDiscoveredPeripheral(blePeripheral)
                .putAllAdvertisementData(advertisementData)
                .setIsConnectable(isConnectable)
                .build()
                .toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updateDiscoveredPeripherals.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Wraps a characteristic value, or an error-only request, into an
     * UpdateCharacteristicValueRequest. isWriteResponse is true only when onCharacteristicWrite
     * reports a write made with response; reads, value changes and unknown-address errors pass
     * false.
     */
    void sendUpdatedCharacteristicValue(CharacteristicValueRequest characteristicValueRequest, boolean isWriteResponse) {
        Logger.getInstance().d(TAG, "Send updated Characteristic value for characteristic: " + characteristicValueRequest.getCharacteristicUUID().getUuid() + " of service: " + characteristicValueRequest.getServiceUUID().getUuid() + " of peripheral with ID:" + characteristicValueRequest.getPeripheralUUID().getUuid());
        byte[] payload = UpdateCharacteristicValueRequest
                .newBuilder()
                .setRequest(characteristicValueRequest)
                .setIsWriteResponse(isWriteResponse)
                .build()
                .toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updateCharacteristicValue.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Called from onCharacteristicWrite with a final false and from onCharacteristicRead with a
     * final true; two-argument calls come from onCharacteristicChanged.
     */
    void sendUpdatedCharacteristicValue(CharacteristicValueRequest characteristicValueRequest, boolean isWriteResponse, boolean isAdruino) {
        Logger.getInstance().d(TAG, "Send updated Characteristic value for characteristic: " + characteristicValueRequest.getCharacteristicUUID().getUuid() + " of service: " + characteristicValueRequest.getServiceUUID().getUuid() + " of peripheral with ID:" + characteristicValueRequest.getPeripheralUUID().getUuid());
        byte[] payload = UpdateCharacteristicValueRequest
                .newBuilder()
                .setRequest(characteristicValueRequest)
                .setIsWriteResponse(isWriteResponse)
                .build()
                .toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updateCharacteristicValue.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Descriptor results are sent as the DescriptorValueRequest itself, with no wrapper message
     * and no write-response flag, unlike characteristic values.
     */
    void sendUpdatedDescriptorValue(DescriptorValueRequest t) {
        Logger.getInstance().d(TAG, "Send updated Descriptor value of peripheral with ID: " + t.getPeripheralUUID().getUuid());
        this.rpcManager.callRPC(ServerToClientRPCName.updateDescriptorValue.getRPCName(), t.toByteArray(), (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Reports a connection state with key stateUpdated. The peripheral passed in already carries
     * the new state; the error is attached only when non-null, which happens on the failure path
     * of the GATT connection callback.
     */
    void sendConnectionState(BLEPeripheral peripheral, ErrorMessage ErrorMessage) {
        Logger.getInstance().d(TAG, "Send connection to peripheral with ID: " + peripheral.getUuid().getUuid());
        UpdatePeripheralRequest.Builder builder = UpdatePeripheralRequest
                .newBuilder()
                .setUpdateKey(BLEPeripheralUpdateKey.stateUpdated)
                .setPeripheralUUID(peripheral.getUuid())
                .setPeripheral(peripheral);

        if (ErrorMessage != null) {
            builder.setError(ErrorMessage);
        }

        byte[] payload = builder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Reports discovered services with key servicesUpdated. An error other than noError goes to
     * the log; the built message holds the key, the peripheral id and the service list, which is
     * empty on the failure paths of onServicesDiscovered.
     */
    void sendDiscoveredServices(UUID id, List<BLEService> services, ErrorMessage internalErrorMessage) {
        Logger.getInstance().d(TAG, "Send discovered services of peripheral with ID: " + id.getUuid());
        UpdatePeripheralRequest.Builder builder = UpdatePeripheralRequest
                .newBuilder()
                .setUpdateKey(BLEPeripheralUpdateKey.servicesUpdated)
                .setPeripheralUUID(id);

        if (internalErrorMessage != null && !internalErrorMessage.getErrorCode().equals(BLEErrorCode.noError)) {
            Logger.getInstance().e(TAG, "Error found after discovered services of peripheral with ID: " + id.getUuid() + " error: " + internalErrorMessage);
        }

        builder.addAllServices(services);
        byte[] payload = builder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Same shape as sendDiscoveredServices but keyed includedServicesUpdated and scoped to one
     * parent service through serviceUUID; the error argument goes only to the log.
     */
    void sendDiscoveredIncludedServices(UUID peripheralID, UUID serviceID, List<BLEService> includedServices, ErrorMessage ErrorMessage) {
        Logger.getInstance().d(TAG, "Send discovered included services of peripheral with ID: " + peripheralID.getUuid());
        UpdatePeripheralRequest.Builder builder = UpdatePeripheralRequest
                .newBuilder()
                .setUpdateKey(BLEPeripheralUpdateKey.includedServicesUpdated)
                .setPeripheralUUID(peripheralID)
                .setServiceUUID(serviceID);

        if (ErrorMessage != null && !ErrorMessage.getErrorCode().equals(BLEErrorCode.noError)) {
            Logger.getInstance().e(TAG, "Error found after discovered included services of peripheral with ID: " + peripheralID.getUuid() + " error: " + ErrorMessage);
        }

        builder.addAllServices(includedServices);
        byte[] payload = builder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Reports the characteristics of one service with key characteristicsUpdated. A non-noError
     * error is logged with its internal message; the payload carries the two ids and the
     * characteristic list.
     */
    void sendDiscoveredCharacteristics(UUID peripheralId, UUID serviceId, List<BLECharacteristic> characteristics, ErrorMessage internalErrorMessage) {
        Logger.getInstance().d(TAG, "Send discovered characteristics for service with id:" + serviceId.getUuid() + "of peripheral with ID: " + peripheralId.getUuid());
        UpdatePeripheralRequest.Builder builder = UpdatePeripheralRequest
                .newBuilder()
                .setUpdateKey(BLEPeripheralUpdateKey.characteristicsUpdated)
                .setPeripheralUUID(peripheralId)
                .setServiceUUID(serviceId);

        if (internalErrorMessage != null && !internalErrorMessage.getErrorCode().equals(BLEErrorCode.noError)) {
            Logger.getInstance().e(TAG, "Error found after discovered characteristics of service with id: " + serviceId + " of peripheral with ID: " + peripheralId.getUuid() + " error: " + internalErrorMessage.getInternalMessage());
        }

        builder.addAllCharacteristics(characteristics);
        byte[] payload = builder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Reports the descriptors of one characteristic with key descriptorsUpdated. The owning
     * characteristic is put in the characteristics field next to the descriptor list, which ties
     * the descriptors to it; the error argument goes only to the log.
     */
    void sendDiscoveredDescriptors(UUID peripheralID, UUID serviceID, List<BLEDescriptor> descriptors, BLECharacteristic blecCharacteristic, ErrorMessage internalErrorMessage) {
        Logger.getInstance().d(TAG, "Send discovered descriptors of peripheral with ID: " + peripheralID.getUuid());
        UpdatePeripheralRequest.Builder builder = UpdatePeripheralRequest
                .newBuilder()
                .setUpdateKey(BLEPeripheralUpdateKey.descriptorsUpdated)
                .setPeripheralUUID(peripheralID)
                .setServiceUUID(serviceID)
                .addCharacteristics(blecCharacteristic);

        if (internalErrorMessage != null && !internalErrorMessage.getErrorCode().equals(BLEErrorCode.noError)) {
            Logger.getInstance().e(TAG, "Error found after discovered descriptors of peripheral with ID: " + peripheralID.getUuid() + " error: " + internalErrorMessage);
        }

        builder.addAllDescriptors(descriptors);
        byte[] payload = builder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Reports a notification enable or disable result with key notificationStateChanged. Any
     * argument may be null: onCCCDDescriptorWrite passes three nulls and an error when the device
     * address is unknown.
     */
    void sendUpdatedNotificationState(UUID peripheralId, UUID serviceId, BLECharacteristic blecCharacteristic, ErrorMessage internalErrorMessage) {
        Logger.getInstance().d(TAG, "Send updated notification state for service with id: " + (serviceId != null ? serviceId.getUuid() : null) + " on characteristic with id: " + (blecCharacteristic != null ? blecCharacteristic.getUuid() : null) + " of peripheral with ID: " + (peripheralId != null ? peripheralId.getUuid() : null));
        UpdatePeripheralRequest.Builder peripheralUpdateRequestBuilder = UpdatePeripheralRequest
                .newBuilder()
                .setUpdateKey(BLEPeripheralUpdateKey.notificationStateChanged);

        // Generated protobuf setters reject null, so each part is set only when present and absent
        // fields stay at their defaults.
        if (peripheralId != null) {
            peripheralUpdateRequestBuilder.setPeripheralUUID(peripheralId);
        }
        if (serviceId != null) {
            peripheralUpdateRequestBuilder.setServiceUUID(serviceId);
        }
        if (blecCharacteristic != null) {
            peripheralUpdateRequestBuilder.addCharacteristics(blecCharacteristic);
        }
        if (internalErrorMessage != null) {
            peripheralUpdateRequestBuilder.setError(internalErrorMessage);
        }

        byte[] payload = peripheralUpdateRequestBuilder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Sends an RSSI reading with key rssiUpdated, the value sitting in the peripheral's rssi
     * field. On its failure paths onReadRssi passes an empty BLEPeripheral, so the peripheral UUID
     * in the message is the default instance.
     */
    void sendRSSI(BLEPeripheral blePeripheral, ErrorMessage internalErrorMessage) {
        Logger.getInstance().d(TAG, "Send RSSI value of peripheral with ID: " + blePeripheral.getUuid());
        UpdatePeripheralRequest.Builder builder = UpdatePeripheralRequest
                .newBuilder()
                .setPeripheralUUID(blePeripheral.getUuid())
                .setUpdateKey(BLEPeripheralUpdateKey.rssiUpdated)
                .setPeripheral(blePeripheral);
        if (internalErrorMessage != null) builder.setError(internalErrorMessage);
        byte[] payload = builder.build().toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Sends a name change with key nameUpdated, carrying the whole peripheral.
     */
    void sendUpdatedName(BLEPeripheral blePeripheral) {
        Logger.getInstance().d(TAG, "Send updated name of peripheral with ID: " + blePeripheral.getUuid());
        byte[] payload = UpdatePeripheralRequest
                .newBuilder()
                .setPeripheralUUID(blePeripheral.getUuid())
                .setUpdateKey(BLEPeripheralUpdateKey.nameUpdated)
                .setPeripheral(blePeripheral)
                .build()
                .toByteArray();
        this.rpcManager.callRPC(ServerToClientRPCName.updatePeripheral.getRPCName(), payload, (responseStatus) -> {
            this.logResponseStatus(TAG, responseStatus);
        }, false);
    }

    /**
     * Only STATE_OFF and STATE_ON are forwarded; STATE_TURNING_ON, STATE_TURNING_OFF and any other
     * value send nothing.
     */
    @Override
    public void onBluetoothStateChanged(int state) {
        switch (state) {
            // Bluetooth off
            case BluetoothAdapter.STATE_OFF:
                sendCentralState(BLECentralState.poweredOff);
                break;
            case BluetoothAdapter.STATE_ON:
                sendCentralState(BLECentralState.poweredOn);
                break;
        }
    }

    /**
     * Builds a BLEPeripheral from the current scan hit, stores it in the shared scanned map on the
     * first sighting, and forwards it with its advertisement data. With connectableOnly set,
     * non-connectable hits are still stored but never sent.
     */
    @Override
    public void onScanResult(ScanResult result, UUID peripheralId, boolean connectableOnly) {
        // Parsed before anything else, so the map is built even for hits that the connectable
        // filter drops afterwards.
        Map<String, ByteString> advertisementData = getAdvertisementData(result.getScanRecord());
        BLEPeripheral.Builder builder = BLEPeripheral
                .newBuilder()
                .setUuid(peripheralId)
                .setRssi(result.getRssi());

        // BluetoothDevice.getName can return null, and a protobuf setter would throw on null, so
        // the name field is left unset in that case.
        String name = result.getDevice().getName();
        if (name != null) {
            builder.setName(name);
        }

        BLEPeripheral peripheral = builder.build();

        // Only the first sighting is stored. Later hits for the same UUID leave the stored entry
        // unchanged, so its rssi and name stay at their first values, while the sent message
        // always uses the current hit. The stored entry is what the connection and RSSI callbacks
        // later copy.
        if (!this.discoveredPeripherals.getScannedPeripherals().containsKey(Utils.toStandardUUID(peripheralId))) {
            this.discoveredPeripherals.getScannedPeripherals().put(Utils.toStandardUUID(peripheralId), peripheral);
        }

        // Example: connectableOnly false sends every hit; connectableOnly true sends only when
        // result.isConnectable() is true. The isConnectable flag in the message is that same value
        // in both cases.
        if (!connectableOnly) sendDiscoveredPeripheral(peripheral, advertisementData, result.isConnectable());
        else {
            if (result.isConnectable())
                sendDiscoveredPeripheral(peripheral, advertisementData, result.isConnectable());
        }
    }

    /**
     * Pass-through with no translation; the error is only logged by the sender.
     */
    @Override
    public void onCharacteristicsDiscovered(UUID peripheralID, UUID serviceID, List<BLECharacteristic> characteristics, ErrorMessage ErrorMessage) {
        sendDiscoveredCharacteristics(peripheralID, serviceID, characteristics, ErrorMessage);
    }

    /**
     * Pass-through with no translation; the error is only logged by the sender.
     */
    @Override
    public void onIncludedServicesDiscovered(UUID peripheralID, UUID serviceID, List<BLEService> services, ErrorMessage ErrorMessage) {
        sendDiscoveredIncludedServices(peripheralID, serviceID, services, ErrorMessage);
    }

    /**
     * GATT connection callback. On GATT_SUCCESS the connected and connecting states also rewrite
     * the stored scanned entry, while disconnecting and disconnected only drop the connected-map
     * entry and send the new state. On any other status the link is torn down, the peripheral is
     * reported as disconnected with an applicationError carrying the status, and the BluetoothGatt
     * is closed.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.getInstance().d(TAG, "On connection state change handling.Gatt address:" + gatt.getDevice().getAddress() + " status: " + status + " newState: " + newState);
        // Null when the address has no client UUID or that UUID was never stored by onScanResult;
        // each branch then skips the client message but still performs its removal and close
        // steps.
        BLEPeripheral blePeripheral = getBlePeripheral(gatt);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Logger.getInstance().d(TAG, "Successfully connected to " + gatt.getDevice().getAddress());
                    if (blePeripheral != null) {
                        BLEPeripheral newBlePeripheral = blePeripheral
                                .toBuilder()
                                .setState(BLEPeripheralState.connected)
                                .build();

                        // Stored before sending, so later lookups such as the copy in onReadRssi
                        // see the connected state.
                        updateBlePeripheralEntry(newBlePeripheral);
                        sendConnectionState(newBlePeripheral, null);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Logger.getInstance().d(TAG, "Successfully disconnected from " + gatt.getDevice().getAddress());

                    // Removed before close, so no closed BluetoothGatt stays in the connected map.
                    removeFromConnectedDevices(gatt);

                    if (blePeripheral != null) {
                        sendConnectionState(blePeripheral
                                .toBuilder()
                                .setState(BLEPeripheralState.disconnected)
                                .build(), null);
                    }
                    // Closed on a clean disconnect to release the Android GATT client; this gatt
                    // object must not be used again afterwards.
                    gatt.close();
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    Logger.getInstance().d(TAG, "Connecting to " + gatt.getDevice().getAddress() + " ...");
                    if (blePeripheral != null) {
                        BLEPeripheral newBlePeripheral = blePeripheral
                                .toBuilder()
                                .setState(BLEPeripheralState.connecting)
                                .build();

                        updateBlePeripheralEntry(newBlePeripheral);
                        sendConnectionState(newBlePeripheral, null);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    Logger.getInstance().d(TAG, "Disconnecting from " + gatt.getDevice().getAddress() + "...");
                    // Removed already at disconnecting, so the connected map no longer holds this
                    // device while the link is going down.
                    removeFromConnectedDevices(gatt);
                    if (blePeripheral != null) {
                        sendConnectionState(blePeripheral
                                .toBuilder()
                                .setState(BLEPeripheralState.disconnecting)
                                .build(), null);
                    }
                    break;
            }
        } else {
            // Any status other than GATT_SUCCESS takes this path whatever newState says; the
            // description is reused in the log and in the error sent to the client.
            String androidErrorDescription = ErrorUtils.androidBLEErrorToDescription(status, true);
            Logger.getInstance().e(TAG, "Error " + androidErrorDescription + " encountered for " + gatt.getDevice().getAddress() + " new state: " + newState + "! Will disconnect.");

            // Disconnect if a connection is still established
            if (newState != BluetoothProfile.STATE_DISCONNECTED && newState != BluetoothProfile.STATE_DISCONNECTING) {
                // Example: a failure status arriving with newState STATE_CONNECTED still triggers
                // this disconnect.
                gatt.disconnect();
            }

            if (blePeripheral != null) {
                // The stored BluetoothGatt is looked up by standard UUID;
                // removeFromConnectedDevices then resolves it again through its device address
                // before removing it.
                BluetoothGatt deviceGatt = this.discoveredPeripherals.getConnectedPeripherals().get(Utils.toStandardUUID(blePeripheral.getUuid()));
                if (deviceGatt != null) removeFromConnectedDevices(deviceGatt);
                BLEPeripheral newBlePeripheral = blePeripheral
                        .toBuilder()
                        .setState(BLEPeripheralState.disconnected)
                        .build();
                ErrorMessage em = APTranslationUtils.buildError(BLEErrorCode.applicationError, androidErrorDescription, status);
                sendConnectionState(newBlePeripheral, em);
            }

            // Closed on every failure, including when blePeripheral is null and no message was
            // sent.
            gatt.close();
        }
    }

    /**
     * Write completion callback. An unknown address sends an error-only request with no ids.
     * Otherwise the request names the peripheral, service and characteristic, and carries either
     * an applicationError built from the GATT status or the characteristic's current value.
     */
    @Override
    public void onCharacteristicWrite(BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean withResponse, int gattOpStatus) {
        Logger.getInstance().d(TAG, "On characteristic write handling. Id of characteristic is: " + bluetoothGattCharacteristic.getUuid() + " Characteristic's service is: " + bluetoothGattCharacteristic.getService().getUuid() + ".Gatt address:" + bluetoothDevice.getAddress() + " gattOPStatus: " + gattOpStatus);
        UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(bluetoothDevice.getAddress());
        CharacteristicValueRequest.Builder builder = CharacteristicValueRequest
                .newBuilder();

        if (peripheralUUID == null) {
            Logger.getInstance().e(TAG, "Invalid peripheral UUID received in on characteristic write callback");
            ErrorMessage invalidUUIDError = APTranslationUtils.buildError(BLEErrorCode.peripheralUnavailable);
            sendUpdatedCharacteristicValue(builder
                    .setError(invalidUUIDError)
                    .build(), false, false);
        } else {
            builder.setPeripheralUUID(peripheralUUID);

            String serviceUUID = bluetoothGattCharacteristic.getService().getUuid().toString();
            builder.setServiceUUID(UUID.newBuilder().setUuid(serviceUUID).build());

            String characteristicUUID = bluetoothGattCharacteristic.getUuid().toString();
            builder.setCharacteristicUUID(UUID.newBuilder().setUuid(characteristicUUID).build());

            // On failure no value is set, so the client gets the error without data.
            if (gattOpStatus != BluetoothGatt.GATT_SUCCESS) {
                String androidBLEErrorDesc = ErrorUtils.androidBLEErrorToDescription(gattOpStatus, false);
                Logger.getInstance().e(TAG, "Failure on when writing characteristic: " + androidBLEErrorDesc +
                        " ; occurred when writing on characteristic: " + bluetoothGattCharacteristic.getUuid() +
                        " of service: " + bluetoothGattCharacteristic.getService().getUuid() +
                        (withResponse ? " with response" : "without response") +
                        " for device: " + peripheralUUID);
                ErrorMessage errorMessage = APTranslationUtils.buildError(BLEErrorCode.applicationError, androidBLEErrorDesc, gattOpStatus);
                builder.setError(errorMessage);
            } else if (bluetoothGattCharacteristic.getValue() != null) {
                // The value comes from the characteristic object, not from a callback argument,
                // and is copied into a ByteString; a null value leaves the field unset.
                builder.setValue(ByteString.copyFrom(bluetoothGattCharacteristic.getValue()));
            }

            // withResponse becomes isWriteResponse, so only writes made with response are flagged.
            sendUpdatedCharacteristicValue(builder.build(), withResponse, false);
        }

    }

    /**
     * Read completion callback, built the same way as onCharacteristicWrite except that the data
     * comes from the value argument and isWriteResponse is always false.
     */
    @Override
    public void onCharacteristicRead(BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status, byte[] value) {
        Logger.getInstance().d(TAG, "On characteristic read handling Id of characteristic is: " + bluetoothGattCharacteristic.getUuid() + " Characteristic's service is: " + bluetoothGattCharacteristic.getService().getUuid() + ". Gatt address:" + bluetoothDevice.getAddress() + " status: " + status + " value is: " + Utils.bytesToHex(value));
        UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(bluetoothDevice.getAddress());
        CharacteristicValueRequest.Builder builder = CharacteristicValueRequest
                .newBuilder();

        // Checks if was correctly discovered
        if (peripheralUUID == null) {
            Logger.getInstance().e(TAG, "Invalid peripheral UUID received in on characteristic write callback");
            ErrorMessage invalidUUIDError = APTranslationUtils.buildError(BLEErrorCode.peripheralUnavailable);
            sendUpdatedCharacteristicValue(builder
                    .setError(invalidUUIDError)
                    .build(), false, true);
        } else {
            builder.setPeripheralUUID(peripheralUUID);

            String serviceUUID = bluetoothGattCharacteristic.getService().getUuid().toString();
            builder.setServiceUUID(UUID.newBuilder().setUuid(serviceUUID).build());

            String characteristicUUID = bluetoothGattCharacteristic.getUuid().toString();
            builder.setCharacteristicUUID(UUID.newBuilder().setUuid(characteristicUUID).build());

            if (status != BluetoothGatt.GATT_SUCCESS) {
                String androidBLEErrorDesc = ErrorUtils.androidBLEErrorToDescription(status, false);
                Logger.getInstance().e(TAG, "Failure when reading characteristic: " + androidBLEErrorDesc +
                        " ; occurred when reading on characteristic: " + bluetoothGattCharacteristic.getUuid() +
                        " of service: " + bluetoothGattCharacteristic.getService().getUuid() +
                        " for device: " + peripheralUUID);

                ErrorMessage errorMessage = APTranslationUtils.buildError(BLEErrorCode.applicationError, androidBLEErrorDesc, status);
                builder.setError(errorMessage);
            } else if (value != null) {
                builder.setValue(ByteString.copyFrom(value));
            }

            sendUpdatedCharacteristicValue(builder.build(), false, true);
        }
    }

    /**
     * Value-change callback. No GATT status is checked here; a known address produces a request
     * with ids and the received bytes, and an unknown one produces an applicationError with no
     * ids.
     */
    @Override
    public void onCharacteristicChanged(BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
        UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(bluetoothDevice.getAddress());
        if (peripheralUUID != null) {
            Logger.getInstance().d(TAG, "On characteristic changed handling. Gatt address:" + bluetoothDevice.getAddress());
            CharacteristicValueRequest.Builder builder = CharacteristicValueRequest
                    .newBuilder();
            builder.setPeripheralUUID(peripheralUUID);

            String serviceUUID = bluetoothGattCharacteristic.getService().getUuid().toString();
            builder.setServiceUUID(UUID.newBuilder().setUuid(serviceUUID).build());

            String characteristicUUID = bluetoothGattCharacteristic.getUuid().toString();
            builder.setCharacteristicUUID(UUID.newBuilder().setUuid(characteristicUUID).build());

            if (bytes != null) {
                Logger.getInstance().d(TAG, "Creating characteristic value, found bytes: " + Utils.bytesToHex(bytes));
                builder.setValue(ByteString.copyFrom(bytes));
            }

            sendUpdatedCharacteristicValue(builder
                    .build(), false);
        } else {
            Logger.getInstance().e(TAG, "No peripheral with address:" + bluetoothDevice.getAddress() + " found in the dictionary of connected devices.");
            // The error carries a text description and a null status code, since there is no GATT
            // status for this case.
            sendUpdatedCharacteristicValue(CharacteristicValueRequest
                    .newBuilder()
                    .setError(APTranslationUtils.buildError(BLEErrorCode.applicationError, "Got a characteristic change but cannot found the peripheral in the internal discovered peripherals dictionary.", null))
                    .build(), false);
        }
    }

    /**
     * Descriptor read callback. An unknown address yields an error-only request; otherwise the
     * descriptor, characteristic, service and peripheral ids are set, and either an
     * applicationError from the status or the read bytes are added before a single send.
     */
    @Override
    public void onDescriptorRead(BluetoothDevice bluetoothDevice, BluetoothGattDescriptor bluetoothGattDescriptor, int status, byte[] value) {
        Logger.getInstance().d(TAG, "On descriptor read handling. Gatt address:" + bluetoothDevice.getAddress() + " status: " + status);
        DescriptorValueRequest.Builder builder = DescriptorValueRequest
                .newBuilder();

        UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(bluetoothDevice.getAddress());
        if (peripheralUUID == null) {
            Logger.getInstance().e(TAG, "Invalid peripheral UUID received in on descriptor read callback");
            ErrorMessage invalidUUIDError = APTranslationUtils.buildError(BLEErrorCode.peripheralUnavailable);
            sendUpdatedDescriptorValue(builder
                    .setError(invalidUUIDError)
                    .build());
        } else {
            String bluetoothGattDescriptorUUIDStr = bluetoothGattDescriptor.getUuid().toString();
            builder.setDescriptorUUID(UUID.newBuilder().setUuid(bluetoothGattDescriptorUUIDStr).build());

            // The service and characteristic ids come from the translated BLECharacteristic rather
            // than from the native objects directly.
            BLECharacteristic blecCharacteristic = APTranslationUtils.buildCharacteristic(bluetoothGattDescriptor.getCharacteristic());
            // The peripheral, service and characteristic UUIDs say which descriptor was read.
            builder.setPeripheralUUID(peripheralUUID).setServiceUUID(blecCharacteristic.getServiceUUID()).setCharacteristicUUID(blecCharacteristic.getUuid());

            if (status != BluetoothGatt.GATT_SUCCESS) {
                String androidBLEErrorDesc = ErrorUtils.androidBLEErrorToDescription(status, false);
                Logger.getInstance().e(TAG, "Failed to read descriptor " + bluetoothGattDescriptor.getUuid() + " with gatt status: " + status + " error description: " + androidBLEErrorDesc + " ;occurred when reading descriptor: " + bluetoothGattDescriptor.getUuid() +
                        " on characteristic: " + blecCharacteristic.getUuid() +
                        " of service: " + blecCharacteristic.getServiceUUID().getUuid() +
                        " for device: " + peripheralUUID);

                sendUpdatedDescriptorValue(builder.setError(
                        APTranslationUtils.buildError(BLEErrorCode.applicationError, androidBLEErrorDesc, status)
                ).build());
            } else {
                Logger.getInstance().d(TAG, "Correctly read descriptor: " + bluetoothGattDescriptor.getUuid());
                if (value != null) {
                    builder.setValue(ByteString.copyFrom(value));
                }
                sendUpdatedDescriptorValue(builder
                        .build());
            }
        }
    }

    /**
     * Turns the native descriptors of one characteristic into BLEDescriptor messages, in the order
     * the characteristic lists them, and sends them with the translated characteristic. The error
     * argument is passed through unchanged.
     */
    @Override
    public void onDescriptorsDiscovered(UUID peripheralID, UUID serviceID, BluetoothGattCharacteristic characteristic, ErrorMessage ErrorMessage) {
        List<BLEDescriptor> descriptors = new ArrayList<>();
        for (final BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            BLEDescriptor.Builder descriptorBuilder = BLEDescriptor.newBuilder();
            descriptorBuilder.setUuid(UUID.newBuilder().setUuid(descriptor.getUuid().toString()));
            // getValue can be null, in which case the descriptor's value field stays unset.
            if (descriptor.getValue() != null) {
                descriptorBuilder.setValue(ByteString.copyFrom(descriptor.getValue()));
            }
            descriptors.add(descriptorBuilder.build());
        }
        sendDiscoveredDescriptors(peripheralID, serviceID, descriptors, APTranslationUtils.buildCharacteristic(characteristic), ErrorMessage);
    }

    /**
     * Descriptor write callback. An unknown address yields an error-only request; otherwise
     * peripheral, service and characteristic ids are set, and the value is read back from the
     * native descriptor object rather than passed in.
     */
    @Override
    public void onDescriptorWrite(BluetoothDevice bluetoothDevice, BluetoothGattDescriptor descriptor, int status) {
        Logger.getInstance().d(TAG, "On descriptor write handling. Gatt address:" + bluetoothDevice.getAddress() + " status: " + status);
        UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(bluetoothDevice.getAddress());
        DescriptorValueRequest.Builder valueRequestBuilder = DescriptorValueRequest.newBuilder();

        // Checks if was correctly discovered
        if (peripheralUUID == null) {
            Logger.getInstance().e(TAG, "Invalid peripheral UUID received in on descriptor write callback");
            ErrorMessage invalidUUIDError = APTranslationUtils.buildError(BLEErrorCode.peripheralUnavailable);
            sendUpdatedDescriptorValue(valueRequestBuilder
                    .setError(invalidUUIDError)
                    .build());
        } else {
            valueRequestBuilder.setPeripheralUUID(peripheralUUID);
            valueRequestBuilder.setServiceUUID(UUID.newBuilder().setUuid(descriptor.getCharacteristic().getService().getUuid().toString()).build());
            valueRequestBuilder.setCharacteristicUUID(UUID.newBuilder().setUuid(descriptor.getCharacteristic().getUuid().toString()).build());
            if (descriptor.getValue() != null) {
                valueRequestBuilder.setValue(ByteString.copyFrom(descriptor.getValue()));
            }
            // On failure the error is added while any value set above is kept, so the client can
            // receive both in one message.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                String androidBLEErrorDesc = ErrorUtils.androidBLEErrorToDescription(status, false);
                Logger.getInstance().e(TAG, androidBLEErrorDesc + " ;occurred on descriptor write" +
                        " on descriptor: " + descriptor.getUuid() +
                        " of characteristic: " + descriptor.getCharacteristic().getUuid() +
                        " of service: " + descriptor.getCharacteristic().getService().getUuid() +
                        " for device: " + peripheralUUID);
                valueRequestBuilder
                        .setError(APTranslationUtils.buildError(BLEErrorCode.applicationError, androidBLEErrorDesc, status));
            }

            sendUpdatedDescriptorValue(valueRequestBuilder.build());
        }
    }

    /**
     * Write callback for the client characteristic configuration descriptor, which switches
     * notifications on or off. The result is reported as a notification state change instead of a
     * descriptor value.
     */
    @Override
    public void onCCCDDescriptorWrite(BluetoothDevice bluetoothDevice, BluetoothGattDescriptor descriptor, int status) {
        Logger.getInstance().d(TAG, "On cccd descriptor write handling. Gatt address:" + bluetoothDevice.getAddress() + " status: " + status);
        UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(bluetoothDevice.getAddress());

        if (peripheralUUID == null) {
            Logger.getInstance().e(TAG, "Invalid peripheral UUID received in on descriptor write callback");
            // No ids are known, so all three id arguments are null and only the
            // peripheralUnavailable error is sent.
            sendUpdatedNotificationState(null, null, null, APTranslationUtils.buildError(BLEErrorCode.peripheralUnavailable));
        } else {
            ErrorMessage ErrorMessage;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                String androidBLEErrorDesc = ErrorUtils.androidBLEErrorToDescription(status, false);
                Logger.getInstance().e(TAG, androidBLEErrorDesc + " ;occurred on CCCD descriptor: " + descriptor.getUuid() +
                        " of characteristic: " + descriptor.getCharacteristic().getUuid() +
                        " of service: " + descriptor.getCharacteristic().getService().getUuid() +
                        " for device: " + peripheralUUID);
                ErrorMessage = APTranslationUtils.buildError(BLEErrorCode.applicationError, androidBLEErrorDesc, status);
            } else {
                // Success still carries an explicit noError message, so the client always receives
                // an error field on this path.
                ErrorMessage = APTranslationUtils.buildError(BLEErrorCode.noError);
            }

            UUID serviceID = UUID.newBuilder().setUuid(descriptor.getCharacteristic().getService().getUuid().toString()).build();
            // The flag passed to buildCharacteristic is true only when the write succeeded, the
            // descriptor has a value and that value equals ENABLE_NOTIFICATION_VALUE. Writing
            // ENABLE_INDICATION_VALUE or DISABLE_NOTIFICATION_VALUE therefore passes false, as
            // does a failed write.
            BLECharacteristic blecCharacteristic = APTranslationUtils.buildCharacteristic(descriptor.getCharacteristic(), ErrorMessage.getErrorCode() == BLEErrorCode.noError && descriptor.getValue() != null && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));
            sendUpdatedNotificationState(peripheralUUID, serviceID, blecCharacteristic, ErrorMessage);
        }
    }

    /**
     * RSSI callback. Success with a stored peripheral sends a copy with the new rssi and noError;
     * success with a known UUID but no stored entry sends nothing; success with an unknown address
     * sends an empty peripheral with peripheralUnavailable; a failed read sends an empty
     * peripheral with an applicationError carrying the status.
     */
    @Override
    public void onReadRssi(BluetoothGatt gatt, int rssi, int status) {
        Logger.getInstance().d(TAG, "On read rssi handling. Gatt address:" + gatt.getDevice().getAddress() + " status: " + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(gatt.getDevice().getAddress());
            if (peripheralUUID != null) {
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);
                if (this.discoveredPeripherals.getScannedPeripherals().containsKey(standardUUID)) {
                    try {
                        // The stored entry is copied by serializing it and merging the bytes into
                        // a fresh builder; the new rssi is sent but never written back to the
                        // scanned map.
                        BLEPeripheral.Builder blePeripheralBuilder = BLEPeripheral
                                .newBuilder()
                                .mergeFrom(this.discoveredPeripherals.getScannedPeripherals().get(standardUUID).toByteArray());

                        blePeripheralBuilder.setRssi(rssi);
                        sendRSSI(blePeripheralBuilder.build(), APTranslationUtils.buildError(BLEErrorCode.noError));
                    } catch (InvalidProtocolBufferException e) {
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        String exceptionAsString = sw.toString();
                        Logger.getInstance().e(TAG, "Error merging bytes on device: " + gatt.getDevice().getAddress() + " exception: " + exceptionAsString);
                        sendRSSI(BLEPeripheral
                                .newBuilder()
                                .build(), APTranslationUtils.buildError(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage(), null));
                    }
                }
            } else {
                sendRSSI(BLEPeripheral
                        .newBuilder()
                        .build(), APTranslationUtils.buildError(BLEErrorCode.peripheralUnavailable));
                Logger.getInstance().e(TAG, "Peripheral uuid not found in discovered peripherals. Device address: " + gatt.getDevice().getAddress());
            }
        } else {
            // The device address is appended to the description because the empty peripheral sent
            // with it has no id.
            String errorDescription = ErrorUtils.androidBLEErrorToDescription(status, false);
            sendRSSI(BLEPeripheral
                    .newBuilder()
                    .build(), APTranslationUtils.buildError(BLEErrorCode.applicationError, errorDescription + " when reading rssi of device with address: " + gatt.getDevice().getAddress(), status));
        }
    }

    /**
     * Manager state changes go through the same central-state RPC as adapter on and off events.
     */
    @Override
    public void onManagerNewState(BLECentralState newState) {
        sendCentralState(newState);
    }

    /**
     * Service discovery callback. A failed status disconnects and sends an empty service list with
     * an empty peripheral id. On success the native services become BLEService messages, keeping
     * only those in filteredServiceUUIDs when that list is non-empty, or all of them when it is
     * null or empty.
     */
    @Override
    public void onServicesDiscovered(List<BluetoothGattService> rawServices, List<UUID> filteredServiceUUIDs, BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Logger.getInstance().e(TAG, "Service discovery failed with status: " + status + " will disconnect...");
            // Disconnect is requested before the client is told about the failure.
            gatt.disconnect();
            sendDiscoveredServices(UUID.newBuilder().build(), new ArrayList<>(), APTranslationUtils.buildError(BLEErrorCode.applicationError, "Service discovery failed with status: " + status, null));
        } else {
            List<BLEService> bleServices = new ArrayList<>();
            UUID peripheralUUID = this.discoveredPeripherals.getDeviceAddressToUUID().get(gatt.getDevice().getAddress());

            if (peripheralUUID == null) {
                Logger.getInstance().e(TAG, "Invalid Peripheral UUID in discover services callback.");
                // An address with no client UUID yields an empty id and list with
                // peripheralNotConnected.
                sendDiscoveredServices(UUID.newBuilder().build(), new ArrayList<>(), APTranslationUtils.buildError(BLEErrorCode.peripheralNotConnected));
            } else {
                if (filteredServiceUUIDs != null && filteredServiceUUIDs.size() > 0) {
                    for (BluetoothGattService svc : rawServices) {
                        // Every raw service is compared with every filter entry, so a service
                        // matching two identical filter entries is added twice, and results keep
                        // the raw discovery order.
                        filteredServiceUUIDs.forEach((nativeServiceUUID) -> {
                            BLEService.Builder builder = BLEService.newBuilder();
                            // Comparison is exact string equality against java.util.UUID.toString,
                            // which is lowercase, so a filter entry written with uppercase hex
                            // digits never matches.
                            if (svc.getUuid().toString().equals(nativeServiceUUID.getUuid())) {
                                // The filter's own UUID message is reused in the result, so the
                                // client gets back exactly the value it asked for.
                                builder.setUuid(nativeServiceUUID);
                                bleServices.add(builder.build());
                            }
                        });
                    }
                } else {
                    for (BluetoothGattService bgs : rawServices) {
                        BLEService.Builder builder = BLEService.newBuilder();
                        // Each raw service is reported as the lowercase string from
                        // java.util.UUID.toString.
                        builder.setUuid(UUID.newBuilder().setUuid(bgs.getUuid().toString()).build());
                        bleServices.add(builder.build());
                    }
                }

                sendDiscoveredServices(peripheralUUID, bleServices, APTranslationUtils.buildError(BLEErrorCode.noError));
            }
        }
    }

    @Override
    public void onBLEOperationError(APFailureCode apFailureCode) {
        // Failures are dropped while no listener is set, for example before setApFailureListener
        // is called or after a transport disconnect.
        if (this.apFailureListener != null) this.apFailureListener.accept(apFailureCode);
    }

    /**
     * Drops the device's BluetoothGatt from the shared connected map, resolving device address to
     * client UUID and then to the standard UUID key. A null gatt or an unmapped address leaves the
     * map untouched; the address-to-UUID entry itself is never removed here.
     */
    private void removeFromConnectedDevices(BluetoothGatt gatt) {
        if (gatt != null) {
            UUID uuid = this.discoveredPeripherals.getDeviceAddressToUUID().containsKey(gatt.getDevice().getAddress()) ? this.discoveredPeripherals.getDeviceAddressToUUID().get(gatt.getDevice().getAddress()) : null;
            if (uuid != null) {
                this.discoveredPeripherals.getConnectedPeripherals().remove(Utils.toStandardUUID(uuid));
            }
        }
    }

    /**
     * Resolves a GATT connection to the stored BLEPeripheral through two lookups: device address
     * to client UUID, then standard UUID to scanned entry. Returns null if either lookup misses.
     */
    private BLEPeripheral getBlePeripheral(BluetoothGatt gatt) {
        BLEPeripheral blePeripheral = null;
        UUID uuid = this.discoveredPeripherals.getDeviceAddressToUUID().containsKey(gatt.getDevice().getAddress()) ? this.discoveredPeripherals.getDeviceAddressToUUID().get(gatt.getDevice().getAddress()) : null;
        if (uuid != null) {
            java.util.UUID standardUUID = Utils.toStandardUUID(uuid);
            if (this.discoveredPeripherals.getScannedPeripherals().containsKey(standardUUID)) {
                blePeripheral = this.discoveredPeripherals.getScannedPeripherals().get(standardUUID);
            }
        }

        return blePeripheral;
    }

    /**
     * Overwrites the scanned entry keyed by the peripheral's standard UUID, unlike onScanResult,
     * which only inserts when the key is absent.
     */
    private void updateBlePeripheralEntry(BLEPeripheral newBlePeripheral) {
        this.discoveredPeripherals.getScannedPeripherals().put(Utils.toStandardUUID(newBlePeripheral.getUuid()), newBlePeripheral);
    }

    /**
     * Extracts the manufacturer specific data (AD type 0xFF) from the raw bytes of the scan record.
     * The data of each such field starts at <code>index + 3</code>, after the type byte and the two manufacturer id bytes.
     * On malformed input it falls back to the data parsed by the OS.
     *
     * @param scanRecord the {@link ScanRecord} of the scan result
     * @return the manufacturer specific data without the manufacturer id bytes.
     */
    private byte[] customParseManufacturerSpecificData(ScanRecord scanRecord) {
        // Worked example: bytes 04 FF 31 01 AA hold one field of length 4. At currentPos 1 the
        // type is 0xFF, index is 4, and bytes 4 up to 1 + 4 = 5 give AA. currentPos then becomes 5
        // and then 6, which ends the loop with result AA.
        int currentPos = 1;
        // The raw record as received; the loop below walks it field by field.
        byte[] advData = scanRecord.getBytes();
        // Bytes from every manufacturer field are appended in record order, so two 0xFF fields are
        // concatenated into one result.
        List<Byte> rawBytes = new ArrayList<>();
        while (currentPos < advData.length) {
            try {
                // currentPos points at the AD type byte of a field, and the byte before it holds
                // that field's length, which counts the type byte plus the data. A zero length
                // ends the significant part of the record. Only type -1 (0xFF) is copied.
                int length = advData[currentPos - 1] & 0xFF;
                if (length == 0) break;
                if (advData[currentPos] == -1) {
                    int index = currentPos + 3;
                    // index <= length keeps copyOfRange from starting past the array, and index <
                    // currentPos + length skips fields with no data after the id, such as a field
                    // of length 3 holding only the type and the id.
                    if (index <= advData.length && index < (currentPos + length)) {
                        // If the declared length runs past the array end, copyOfRange pads with
                        // zeros, but the overflow check after this block then discards the whole
                        // result and falls back to the OS data.
                        byte[] payloadBytes = Arrays.copyOfRange(advData, index, (currentPos + length));
                        for (byte payloadByte : payloadBytes) {
                            rawBytes.add(payloadByte);
                        }
                    }
                }
                // Together with the increment below, this jumps to the type byte of the next
                // field. In the example above, 1 + 5 + 1 = 7, which ends the loop for a 6-byte
                // record.
                currentPos += length;
                // A large length byte can move the position past the end. That case falls back
                // to the OS-parsed data instead of reading out of range.
                if (currentPos > advData.length) {
                    Logger.getInstance().w(ADV_DATA_TAG, "Unvalid raw bytes found for peripheral: " + (scanRecord.getDeviceName() != null ? scanRecord.getDeviceName() : "NoName") + " . The current index is" + currentPos + " + " + length + " and the raw bytes are: " + Utils.bytesToHex(advData));
                    // Fallback to automatic parsing done by OS.
                    return getSystemParsedManufacturerSpecificData(scanRecord);
                }
                currentPos++;
            } catch (Exception e) {
                // Any exception inside the loop body also falls back to the OS-parsed data,
                // discarding the bytes collected so far.
                Logger.getInstance().e(ADV_DATA_TAG, "Exception while parsing manufacturer data of device: " + (scanRecord.getDeviceName() != null ? scanRecord.getDeviceName() : "NoName") + " .Exception: " + e.getMessage() + " the method will rely on the system data. Adv data raw bytes are: " + Utils.bytesToHex(advData));
                // Fallback to automatic parsing done by OS.
                return getSystemParsedManufacturerSpecificData(scanRecord);
            }
        }
        // Copies the boxed list into a primitive array; with no 0xFF field, or only fields without
        // data, the result is empty.
        byte[] result = new byte[rawBytes.size()];
        for (int i = 0; i < rawBytes.size(); i++) {
            result[i] = rawBytes.get(i);
        }
        return result;
    }

    /**
     * Fallback that logs every manufacturer entry the OS parsed and returns the data of the entry
     * at index 0, without its id; SparseArray keeps keys sorted, so that is the lowest
     * manufacturer id. Returns an empty array when there is no entry.
     */
    private byte[] getSystemParsedManufacturerSpecificData(ScanRecord scanRecord) {
        for (int i = 0; i < scanRecord.getManufacturerSpecificData().size(); i++) {
            Logger.getInstance().w(ADV_DATA_TAG, "OS found adv data for key: " + scanRecord.getManufacturerSpecificData().keyAt(i) + " with data: " + Utils.bytesToHex(scanRecord.getManufacturerSpecificData().valueAt(i)));
        }
        if (scanRecord.getManufacturerSpecificData().size() > 0)
            return scanRecord.getManufacturerSpecificData().valueAt(0);
        else {
            Logger.getInstance().w(ADV_DATA_TAG, "Fallback method found an empty manufacturer specific data array.");
            return new byte[]{};
        }
    }

    /**
     * Try to get "Core Specification Supplement, Part A, Section 1" of an {@link ScanResult} advertisement data payload as described in the <a href="https://www.bluetooth.com/specifications/assigned-numbers/">Assigned Numbers</a> document:
     * <li>03- UUIDs block;
     * <li>09 -Complete Local Name; <li>0A -Tx Power;<li>15 -Service Solicitation UUIDs;<li>16 -Service Data;<li>FF- manufacturer specific data
     *
     * @param scanRecord the {@link ScanRecord} resulted from the scanning.
     * @return the Map representing the Advertisement data for the ScanResult
     */
    private Map<String, ByteString> getAdvertisementData(ScanRecord scanRecord) {
        // Builds the client's advertisement map keyed by AD type strings. A key is present only
        // when the record holds that data, so a record with none of these fields yields an empty
        // map.
        Map<String, ByteString> advertisementData = new HashMap<>();

        // The id comes from the OS-parsed key at index 0, while the data bytes come from the
        // custom raw parse, which can concatenate several manufacturer fields.
        if (scanRecord.getManufacturerSpecificData() != null && scanRecord.getManufacturerSpecificData().size() > 0) {
            // Only first key
            int iKey = scanRecord.getManufacturerSpecificData().keyAt(0);
            // The value is the 2-byte little-endian id followed by the parsed data, the same
            // layout as in the raw 0xFF field. Example: id 0x1234 with data 02 15 gives 34 12 02
            // 15.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                // The id is taken as two big-endian bytes and reversed into little-endian order,
                // so id 0x0131 becomes 31 01 and id 0x0005 becomes 05 00.
                outputStream.write(revertManufacturerIDBytes(new byte[]{(byte) (iKey >> 8), (byte) iKey}));
                // customParseManufacturerSpecificData strips the id bytes from each field, which
                // is why the id is written separately first.
                outputStream.write(customParseManufacturerSpecificData(scanRecord));
                advertisementData.put("0xFF", ByteString.copyFrom(outputStream.toByteArray()));
            } catch (IOException e) {
                // On failure the 0xFF key is left out and the remaining keys are still filled.
                Logger.getInstance().w(TAG, "Cannot merge through OutputStream the manufacturer bytes and its specific data during the process of creation of Advertisement data, skipping. Caused by: " + e);
            }
        }

        // ScanRecord reports Integer.MIN_VALUE when no Tx Power field is present. The level is
        // stored as minimal two's-complement bytes: -59 gives the single byte C5, and 0 gives 00.
        if (scanRecord.getTxPowerLevel() != Integer.MIN_VALUE)
            advertisementData.put("0x0A", ByteString.copyFrom(BigInteger.valueOf(scanRecord.getTxPowerLevel()).toByteArray()));
        // The name is UTF-8 encoded; ScanRecord.getDeviceName returns null when the record carries
        // no name field.
        if (scanRecord.getDeviceName() != null)
            advertisementData.put("0x09", ByteString.copyFrom(scanRecord.getDeviceName().getBytes(StandardCharsets.UTF_8)));

        // All service data entries go into one AdvertisementServiceData message keyed by the
        // service UUID string, and that message's serialized bytes become the 0x16 value.
        if (scanRecord.getServiceData() != null && scanRecord.getServiceData().size() > 0) {
            // An AtomicReference holds the builder because the lambda below cannot assign to a
            // local variable; each entry is added to the same builder.
            AtomicReference<AdvertisementServiceData.Builder> advertisementServiceDataBuilder = new AtomicReference<>(AdvertisementServiceData.newBuilder());
            scanRecord.getServiceData().forEach((parcelUuid, serviceData) -> advertisementServiceDataBuilder.set(advertisementServiceDataBuilder.get().putDataForService(parcelUuid.getUuid().toString(), ByteString.copyFrom(serviceData))));
            advertisementData.put("0x16", advertisementServiceDataBuilder.get().build().toByteString());
        }

        // getServiceSolicitationUuids exists only from API 29, so on older devices the 0x15 key is
        // never produced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (scanRecord.getServiceSolicitationUuids() != null && scanRecord.getServiceSolicitationUuids().size() > 0) {
                advertisementData.put("0x15", createUUIDListBuilderFor(scanRecord.getServiceSolicitationUuids()).build().toByteString());
            }
        }

        // Service UUIDs arrive as full 36-character UUID strings whatever size the record used,
        // all under the single key 0x03.
        if (scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() > 0) {
            advertisementData.put("0x03", createUUIDListBuilderFor(scanRecord.getServiceUuids()).build().toByteString());
        }

        return advertisementData;
    }


    /**
     * Converts ParcelUuid values into a UUIDList message in list order, each as a java.util.UUID
     * string.
     */
    private UUIDList.Builder createUUIDListBuilderFor(List<ParcelUuid> parcelUuid) {
        UUIDList.Builder uuidListBuilder = UUIDList.newBuilder();
        for (int i = 0; i < parcelUuid.size(); i++) {
            // Inserting at index i is the same as appending, because i always equals the list's
            // current size.
            uuidListBuilder.addUuids(i, UUID.newBuilder().setUuid(parcelUuid.get(i).getUuid().toString()));
        }
        return uuidListBuilder;
    }

    /**
     * Returns a new array with the bytes in reverse order; for the 2-byte id {0x12, 0x34} the loop
     * writes output[1] = 0x12 then output[0] = 0x34, giving {0x34, 0x12}. An empty input gives an
     * empty output.
     */
    private byte[] revertManufacturerIDBytes(byte[] original) {
        byte[] output = new byte[original.length];
        int lastIndex = original.length;
        for (byte o : original) {
            output[lastIndex - 1] = o;
            --lastIndex;
        }
        return output;
    }

    /**
     * Register a listener that must be called whenever there has been an error within the BLE Manager.
     *
     * @param apFailureListener the failure listener
     */
    public void setApFailureListener(Consumer<APFailureCode> apFailureListener) {
        // Replaces any earlier listener; the stored reference is cleared again on the next
        // transport disconnect.
        this.apFailureListener = apFailureListener;
    }
}
