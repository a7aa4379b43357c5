/*
 * Turns incoming RPC names into handlers that decode protobuf request bytes, find the target
 * peripheral in a shared registry and pass the Bluetooth LE work to one BLEManager, answering with
 * an RPCResponseStatus. getRPCHandler chooses a handler for each ClientToServerRPCName. Each
 * handler is a lambda from request bytes to a CompletableFuture. Most run through supplyAsync and
 * block with get() on the future that BLEManager returns. Peripheral handlers check the scanned
 * registry, then the connected GATT registry, then the service and the characteristic, and stop
 * with a distinct BLEErrorCode at the first missing step. The generateRPCResponse overloads turn
 * every BLE outcome into either specificApplicationError carrying an encoded ErrorMessage or
 * rpcSuccessful.
 */
package com.torririx.ap;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Pair;

import com.google.protobuf.Int32Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.StringValue;
import com.torririx.ap.mnf.customizations.GNCustomMethodsDelegate;
import com.torririx.ap.models.BleModels.BLEErrorCode;
import com.torririx.ap.models.BleModels.BLEPeripheral;
import com.torririx.ap.models.BleModels.ClientVersion;
import com.torririx.ap.models.BleModels.DescriptorValueRequest;
import com.torririx.ap.models.BleModels.DiscoverCharacteristicsRequest;
import com.torririx.ap.models.BleModels.DiscoverDescriptorsRequest;
import com.torririx.ap.models.BleModels.DiscoverIncludedServicesRequest;
import com.torririx.ap.models.BleModels.DiscoverServicesRequest;
import com.torririx.ap.models.BleModels.ErrorMessage;
import com.torririx.ap.models.BleModels.LoadPairedPeripheralsRequest;
import com.torririx.ap.models.BleModels.LoadPairedPeripheralsResponse;
import com.torririx.ap.models.BleModels.MtuRequest;
import com.torririx.ap.models.BleModels.ScanForPeripheralsRequest;
import com.torririx.ap.models.BleModels.ServerVersion;
import com.torririx.ap.models.BleModels.SetNotifyValueRequest;
import com.torririx.ap.models.BleModels.UUID;
import com.torririx.ap.models.BleModels.UpdateCharacteristicValueRequest;
import com.torririx.ap.models.ClientToServerRPCName;
import com.torririx.ap.models.RPCName;
import com.torririx.ap.utils.APTranslationUtils;
import com.torririx.ap.utils.PeripheralAddressUtils;
import com.torririx.ap.utils.Utils;
import com.torririx.ore.Logger;
import com.torririx.ore.RPCHandler;
import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCStatusCode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

/**
 * Each getRPCHandler call builds a new handler lambda. The only state is the fields below, so
 * handlers for different RPCs can run at the same time on the supplyAsync executor and share the
 * BLEManager and the registry.
 */
public class APServerCore implements RPCHandlerProvider {

    /**
     * Tag passed to every Logger call in this class, so all log lines from these handlers can be
     * filtered together.
     */
    private final String TAG = "APServerCore";
    /**
     * Created once in the constructor and used by every handler. Its operations return futures
     * that the handlers wait on, except initializeBluetoothConnection, which returns its result
     * directly.
     */
    private BLEManager bleManager;
    /**
     * Also handed to the BLEManager in the constructor; inside this class the field is only
     * assigned.
     */
    private BLEEventsHandler bleEventsHandler;
    /**
     * Singleton registry obtained once, when the object is built. Handlers read its scanned
     * peripherals, scanned devices, connected GATT objects and connecting GATT objects, all keyed
     * by the java.util.UUID that Utils.toStandardUUID produces. onConnectPeripheral also writes
     * new entries into the scanned devices.
     */
    private SharedDiscoveredPeripherals discoveredPeripherals = SharedDiscoveredPeripherals.getInstance();
    // MARK: Instantiation

    /**
     * Constructs a new APServerCore with the given context and BLE events handler.
     *
     * @param context          The Android Context object, used for accessing resources and system services.
     * @param bleEventsHandler The BLEEventsHandler instance used to handle BLE events.
     */
    APServerCore(Context context, BLEEventsHandler bleEventsHandler) {
        // The BLEManager receives the same events handler, so events raised by its operations go
        // to the handler passed in here.
        this.bleEventsHandler = bleEventsHandler;
        this.bleManager = new BLEManager(context, bleEventsHandler);
    }

    // MARK: RPCHandlerProvider Implementation

    /**
     * Retrieves the appropriate RPCHandler for the given RPC name.
     *
     * @param name The name of the RPC to be handled.
     * @return The RPCHandler instance for the given RPC name, or a handler reporting an unknown RPC call.
     */
    @Override
    public RPCHandler getRPCHandler(RPCName name) {

        // Only names of type ClientToServerRPCName are dispatched. Any other RPCName
        // implementation goes straight to onUnknownRPC.
        if (name instanceof ClientToServerRPCName) {
            switch ((ClientToServerRPCName) name) {
                case initializeCore:
                    return onInitializeCore();
                case clientVersion:
                    return onClientVersion();

                case startScanning:
                    return onStartScanning();
                case stopScanning:
                    return onStopScanning();

                case connectPeripheral:
                    return onConnectPeripheral();
                // Both names share one handler. It disconnects a connected peripheral, or cancels
                // a connection that is still pending.
                case disconnectPeripheral:
                case cancelConnection:
                    return onDisconnectPeripheral();

                case disconnectAllPeripheral:
                    return onDisconnectAllPeripheral();
                case loadConnectedPeripherals:
                    return onLoadConnectedPeripherals();

                case discoverServices:
                    return onDiscoverServices();

                case discoverIncludedServices:
                    return onDiscoverIncludedServices();

                case discoverCharacteristics:
                    return onDiscoverCharacteristics();

                case writeCharacteristic:
                    return onWriteCharacteristic();

                case readCharacteristic:
                    return onReadCharacteristic();

                case notifyCharacteristicEnabled:
                    return onNotifyCharacteristicEnabled();

                case discoverDescriptors:
                    return onDiscoverDescriptors();

                case writeDescriptor:
                    return onWriteDescriptor();

                case readDescriptor:
                    return onReadDescriptor();

                case readPeripheralRSSI:
                    return onReadPeripheralRSSI();

                case getMTU:
                    return onGetMTU();
                // Constants of the enum without a case above leave the switch here and fall
                // through to the unknown-RPC handler.
                default:
                    break;
            }
        }

        // Reached for non-client names and for unmatched constants, so every name gets a handler
        // and this method never returns null.
        return onUnknownRPC(name);
    }

    /**
     * The error response is built once, when the handler is created. Each call then returns an
     * already completed future with applicationError and a message that ends with the RPC's name.
     */
    private RPCHandler onUnknownRPC(RPCName name) {
        RPCResponseStatus responseStatus = generateRPCResponse(BLEErrorCode.applicationError, "Got an unknown RPC call:" + name.getRPCName());
        return requestBytes -> CompletableFuture.completedFuture(responseStatus);
    }

    /**
     * Unlike the other peripheral handlers, this one checks only the connected registry, and a
     * miss reports peripheralUnavailable. The request's withResponse flag is passed to
     * requestForMTU as it stands.
     */
    private RPCHandler onGetMTU() {
        // supplyAsync with no executor runs the body on the common ForkJoinPool, and the get()
        // calls below block that pool thread until BLEManager completes.
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                MtuRequest mtuRequest = MtuRequest.parseFrom(requestBytes);
                UUID peripheralUUID = mtuRequest.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);
                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);

                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                Logger.getInstance().d(TAG, "Received read MTU request of peripheral: " + mtuRequest.getPeripheralUUID().getUuid() +
                        " (address: " + connectedDevice.getDevice().getAddress() + " )");

                // The pair holds the MTU value first and the error second, the reverse of the
                // (error, response) order used by loadConnectedPeripherals.
                Pair<Int32Value, ErrorMessage> callResponse = bleManager.requestForMTU(connectedDevice, mtuRequest.getWithResponse()).get();
                // If the error has a code other than noError, the MTU bytes are dropped and only
                // the encoded ErrorMessage is returned. Otherwise the payload is the encoded
                // Int32Value.
                return generateRPCResponse(callResponse.second, callResponse.first.toByteArray());

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG,"Read MTU request received, but fails to unpack request object");
                // A body that protobuf cannot parse gets an empty payload with
                // invalidRequestObject, and no ErrorMessage is attached.
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                // The full stack trace goes only to the log. The client sees just the exception
                // message inside an applicationError ErrorMessage.
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Read MTU request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }

        });
    }

    /**
     * Public and not reached through getRPCHandler, so the caller must wire it to an RPC. It asks
     * the delegate for an identity string, wraps it in a protobuf StringValue and, when the
     * delegate returns normally, reports rpcSuccessful with those bytes.
     */
    public RPCHandler onGNCustomMethodCall(GNCustomMethodsDelegate gnMethodsDelegate) {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
                    String identity = gnMethodsDelegate.didRequestHIIdentity();
                    StringValue valueResponse = StringValue.newBuilder().setValue(identity).build();
                    return RPCResponseStatus.build(valueResponse.toByteArray(),RPCStatusCode.rpcSuccessful);
                }
        );
    }

    /**
     * The request body is a bare UUID message, not a wrapper request. Both the scanned and the
     * connected entry must exist: a missing scanned entry gives peripheralUnavailable and a
     * missing connection gives peripheralNotConnected.
     */
    private RPCHandler onReadPeripheralRSSI() {
        return (requestBytes) -> CompletableFuture.supplyAsync(() -> {
            try {
                UUID requestedUUID = UUID.parseFrom(requestBytes);

                Logger.getInstance().d(TAG, "Received read rssi Request of peripheral: " + requestedUUID);
                java.util.UUID standardUUID = Utils.toStandardUUID(requestedUUID);

                // The scanned lookup only acts as a gate. Its BLEPeripheral value is not used
                // further in this handler.
                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(requestedUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(requestedUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                // Only the ErrorMessage comes back, so success produces an empty payload. This
                // response carries no RSSI value.
                ErrorMessage errorResponse = bleManager.readPeripheralRSSI(connectedDevice).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Read Peripheral RSSI Request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e =ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Read Peripheral RSSI request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }

        });
    }

    /**
     * Same lookup chain as the write handler (scanned, connected, service, characteristic), then
     * the descriptor is read by its UUID. Success returns an empty payload.
     */
    private RPCHandler onReadDescriptor() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                DescriptorValueRequest descriptorValueRequest = DescriptorValueRequest.parseFrom(requestBytes);
                UUID peripheralUUID = descriptorValueRequest.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                Logger.getInstance().d(TAG, "Received write Descriptor Request of peripheral: " + peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                UUID serviceUUID = descriptorValueRequest.getServiceUUID();
                // Service UUIDs are parsed straight from the request string with fromString,
                // unlike peripheral UUIDs, which go through Utils.toStandardUUID. A malformed
                // string throws IllegalArgumentException, which is not among the caught types, so
                // the future completes exceptionally.
                BluetoothGattService service = connectedDevice.getService(java.util.UUID.fromString(serviceUUID.getUuid()));
                if (service == null) {
                    Logger.getInstance().d(TAG, "Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                UUID characteristicUUID = descriptorValueRequest.getCharacteristicUUID();
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(java.util.UUID.fromString(characteristicUUID.getUuid()));
                // No log line here, unlike the service miss above; the client only gets
                // characteristicUnavailable.
                if (characteristic == null) {
                    return generateRPCResponse(BLEErrorCode.characteristicUnavailable);
                }

                UUID descriptorUUID = descriptorValueRequest.getDescriptorUUID();
                // The result of the descriptor lookup goes to readDescriptor as it is returned.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(java.util.UUID.fromString(descriptorUUID.getUuid()));

                ErrorMessage errorResponse = bleManager.readDescriptor(connectedDevice, descriptor).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Read Descriptor Request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e =ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Read descriptor request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }

        });
    }

    /**
     * Finds the descriptor through the same chain as the read handler, then passes the request's
     * value bytes to writeDescriptor. Success has an empty payload.
     */
    private RPCHandler onWriteDescriptor() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                DescriptorValueRequest descriptorValueRequest = DescriptorValueRequest.parseFrom(requestBytes);
                UUID peripheralUUID = descriptorValueRequest.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                Logger.getInstance().d(TAG, "Received write Descriptor Request of peripheral: " + peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(descriptorValueRequest.getPeripheralUUID());
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                UUID serviceUUID = descriptorValueRequest.getServiceUUID();
                BluetoothGattService service = connectedDevice.getService(java.util.UUID.fromString(serviceUUID.getUuid()));
                if (service == null) {
                    Logger.getInstance().d(TAG, "Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                UUID characteristicUUID = descriptorValueRequest.getCharacteristicUUID();
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(java.util.UUID.fromString(characteristicUUID.getUuid()));
                if (characteristic == null) {
                    return generateRPCResponse(BLEErrorCode.characteristicUnavailable);
                }

                UUID descriptorUUID = descriptorValueRequest.getDescriptorUUID();
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(java.util.UUID.fromString(descriptorUUID.getUuid()));

                // Protobuf's ByteString.toByteArray returns a new array, so BLEManager receives
                // its own copy of the value.
                byte[] descriptorValue = descriptorValueRequest.getValue().toByteArray();

                ErrorMessage errorResponse = bleManager.writeDescriptor(connectedDevice, descriptor, descriptorValue).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Write Descriptor Request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e =ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Write descriptor request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }

        });
    }

    /**
     * After the peripheral, connection and service checks, hands BLEManager the scanned
     * BLEPeripheral, the GATT connection, the service and the looked-up characteristic.
     */
    private RPCHandler onDiscoverDescriptors() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                DiscoverDescriptorsRequest descriptorsRequest = DiscoverDescriptorsRequest.parseFrom(requestBytes);
                UUID peripheralUUID = descriptorsRequest.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);
                Logger.getInstance().d(TAG, "Received discover descriptors request of peripheral: " + peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(descriptorsRequest.getPeripheralUUID());
                    // A missing scanned peripheral is answered here with an empty payload and
                    // invalidRequestObject, not with a peripheralUnavailable ErrorMessage as in
                    // the other handlers.
                    return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                UUID serviceUUID = descriptorsRequest.getServiceUUID();
                BluetoothGattService targetService = connectedDevice.getService(java.util.UUID.fromString(serviceUUID.getUuid()));
                if (targetService == null) {
                    Logger.getInstance().d(TAG, "Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                UUID characteristicUUID = descriptorsRequest.getCharacteristicUUID();
                // The characteristic is passed to discoverDescriptors exactly as getCharacteristic
                // returned it.
                BluetoothGattCharacteristic targetCharacteristic = targetService.getCharacteristic(java.util.UUID.fromString(characteristicUUID.getUuid()));

                ErrorMessage errorResponse = bleManager.discoverDescriptors(bleTarget, connectedDevice, targetService, targetCharacteristic).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Discover descriptor request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e =ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();
                
                Logger.getInstance().e(TAG, "Discover descriptor request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * Enables or disables notifications on one characteristic. getNotifyState true means enable,
     * false means disable. The lookup chain is the same as for reads and writes, including the
     * characteristicUnavailable check.
     */
    private RPCHandler onNotifyCharacteristicEnabled() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                SetNotifyValueRequest setNotifyValueRequest = SetNotifyValueRequest.parseFrom(requestBytes);
                UUID peripheralUUID = setNotifyValueRequest.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(setNotifyValueRequest.getPeripheralUUID());
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                UUID serviceUUID = setNotifyValueRequest.getServiceUUID();
                BluetoothGattService targetService = connectedDevice.getService(java.util.UUID.fromString(serviceUUID.getUuid()));

                if (targetService == null) {
                    Logger.getInstance().d(TAG,"Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                UUID targetCharacteristicUUID = setNotifyValueRequest.getCharacteristicUUID();
                BluetoothGattCharacteristic targetCharacteristic = targetService.getCharacteristic(java.util.UUID.fromString(targetCharacteristicUUID.getUuid()));
                if (targetCharacteristic == null) {
                    return generateRPCResponse(BLEErrorCode.characteristicUnavailable);
                }

                // Logged only after every lookup succeeded, so this line names the resolved
                // characteristic, service, peripheral UUID and device address.
                Logger.getInstance().d(TAG,"Received request to " + (setNotifyValueRequest.getNotifyState() ? "enable" : "disable") + " notifcations of characteristic of peripheral: " + targetCharacteristic.getUuid() + " of service: " + targetService.getUuid() + " of peripheral: " + standardUUID.toString() + "(" + connectedDevice.getDevice().getAddress() + ")");
                ErrorMessage errorResponse = bleManager.notifyCharacteristicEnabled(connectedDevice, targetCharacteristic, setNotifyValueRequest.getNotifyState()).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Set notify characteristic request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Set notify characteristic request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }

        });
    }

    /**
     * Reads use the same UpdateCharacteristicValueRequest message as writes, with fields nested
     * under getRequest(). Here only the peripheral, service and characteristic UUIDs are taken
     * from it, and the value field is ignored.
     */
    private RPCHandler onReadCharacteristic() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                UpdateCharacteristicValueRequest readRequest = UpdateCharacteristicValueRequest.parseFrom(requestBytes);
                UUID peripheralUUID = readRequest.getRequest().getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }
                Logger.getInstance().d(TAG, "Received read characteristic request of peripheral: " + standardUUID.toString() + "(" + connectedDevice.getDevice().getAddress() + ")");
                UUID serviceUUID = readRequest.getRequest().getServiceUUID();
                BluetoothGattService targetService = connectedDevice.getService(java.util.UUID.fromString(serviceUUID.getUuid()));

                if (targetService == null) {
                    Logger.getInstance().d(TAG, "Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                UUID targetCharacteristicUUID = readRequest.getRequest().getCharacteristicUUID();
                BluetoothGattCharacteristic targetCharacteristic = targetService.getCharacteristic(java.util.UUID.fromString(targetCharacteristicUUID.getUuid()));

                // Only the ErrorMessage is returned, so a successful read answers with an empty
                // payload.
                ErrorMessage errorResponse = bleManager.readCharacteristic(connectedDevice, targetCharacteristic).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG,"Read characteristic request received, but fails to unpack request object: " + ex.getMessage());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Read characteristic request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * Sends the request's value bytes to one characteristic. The withResponse flag goes to
     * writeCharacteristic as isResponseNeeded. The outcome is whatever ErrorMessage BLEManager
     * completes with.
     */
    private RPCHandler onWriteCharacteristic() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                UpdateCharacteristicValueRequest writeRequest = UpdateCharacteristicValueRequest.parseFrom(requestBytes);
                UUID peripheralUUID = writeRequest.getRequest().getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(writeRequest.getRequest().getPeripheralUUID());
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                // The full payload is hex-encoded into the debug log before the service check, so
                // it is logged even when the service later turns out to be missing.
                Logger.getInstance().d(TAG, "Received write characteristic request of peripheral: " + standardUUID.toString() + "(" + connectedDevice.getDevice().getAddress() + ") data: " + Utils.bytesToHex(writeRequest.getRequest().getValue().toByteArray()));
                UUID serviceUUID = writeRequest.getRequest().getServiceUUID();
                BluetoothGattService targetService = connectedDevice.getService(java.util.UUID.fromString(serviceUUID.getUuid()));

                if (targetService == null) {
                    Logger.getInstance().d(TAG, "Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                UUID targetCharacteristicUUID = writeRequest.getRequest().getCharacteristicUUID();
                BluetoothGattCharacteristic targetCharacteristic = targetService.getCharacteristic(java.util.UUID.fromString(targetCharacteristicUUID.getUuid()));

                byte[] value = writeRequest.getRequest().getValue().toByteArray();
                boolean isResponseNeeded = writeRequest.getRequest().getWithResponse();

                ErrorMessage errorResponse = bleManager.writeCharacteristic(connectedDevice, targetCharacteristic, value, isResponseNeeded).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Write characteristic request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Write characteristic request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * Passes the peripheral UUID in its protobuf form, the resolved service, and the
     * characteristic UUID list from the request as received, so an empty list reaches BLEManager
     * unchanged.
     */
    private RPCHandler onDiscoverCharacteristics() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                DiscoverCharacteristicsRequest discoverRequest = DiscoverCharacteristicsRequest.parseFrom(requestBytes);
                UUID peripheralUUID = discoverRequest.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(discoverRequest.getPeripheralUUID());
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }
                Logger.getInstance().d(TAG, "Received discover characteristics request of peripheral: " + standardUUID.toString() + "(" + connectedDevice.getDevice().getAddress() + ")");

                UUID targetServiceUUID = discoverRequest.getServiceUUID();
                BluetoothGattService targetService = connectedDevice.getService(java.util.UUID.fromString(targetServiceUUID.getUuid()));

                if (targetService == null) {
                    Logger.getInstance().d(TAG, "Unexpected null found for target service for peripheral with uuid: " + peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.serviceUnavailable);
                }

                ErrorMessage errorResponse = bleManager.discoverCharacteristics(peripheralUUID, targetService, discoverRequest.getCharacteristicsUUIDList()).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Discover characteristics request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Discover characteristics request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }


    /**
     * Like characteristic discovery, but it passes the service returned by getService to
     * discoverIncludedServices together with the requested included-service UUIDs.
     */
    private RPCHandler onDiscoverIncludedServices() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                DiscoverIncludedServicesRequest request = DiscoverIncludedServicesRequest.parseFrom(requestBytes);

                Logger.getInstance().d(TAG, "Received discover included services request of peripheral: " + request.getPeripheralUUID());
                UUID peripheralUUID = request.getPeripheralUUID();
                java.util.UUID standardUUID = Utils.toStandardUUID(peripheralUUID);

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(standardUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(request.getPeripheralUUID());
                    return generateRPCResponse(BLEErrorCode.peripheralUnavailable);
                }
                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                if (connectedDevice == null) {
                    logConnectedPeripheralError(peripheralUUID);
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                UUID targetServiceUUID = request.getServiceUUID();
                BluetoothGattService targetService = connectedDevice.getService(java.util.UUID.fromString(targetServiceUUID.getUuid()));

                ErrorMessage errorResponse = bleManager.discoverIncludedServices(peripheralUUID ,targetService, request.getServicesUUIDList()).get();
                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Discover included services request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Discover included services request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * Only the scanned registry is checked here, and a miss reports peripheralNotConnected. The
     * connected lookup result goes to discoverServices as it is, and the log prints "null" for the
     * address when no connection exists.
     */
    private RPCHandler onDiscoverServices() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                DiscoverServicesRequest discoverServicesRequest = DiscoverServicesRequest.parseFrom(requestBytes);
                // The converted UUID is the key for both registry maps below, so both must use the
                // same conversion.
                java.util.UUID requestedUUID = Utils.toStandardUUID(discoverServicesRequest.getPeripheralUUID());

                BLEPeripheral bleTarget = discoveredPeripherals.getScannedPeripherals().get(requestedUUID);

                if (bleTarget == null) {
                    logScannedPeripheralError(discoverServicesRequest.getPeripheralUUID());
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }

                BluetoothGatt connectedDevice = discoveredPeripherals.getConnectedPeripherals().get(requestedUUID);

                Logger.getInstance().d(TAG, "Received discover services request of peripheral: " + requestedUUID.toString() + "(" + (connectedDevice != null ? connectedDevice.getDevice().getAddress() : "null") + ")");
                ErrorMessage errorResponse = bleManager.discoverServices(connectedDevice, discoverServicesRequest.getServicesUUIDList()).get();

                return generateRPCResponse(errorResponse);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Discover services request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Discover services request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * Parses the request, waits on loadConnectedPeripherals and returns its encoded
     * LoadPairedPeripheralsResponse when the paired error code is noError.
     */
    private RPCHandler onLoadConnectedPeripherals() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                LoadPairedPeripheralsRequest request = LoadPairedPeripheralsRequest.parseFrom(requestBytes);
                Logger.getInstance().d(TAG, "Received load connected peripherals");

                // This pair holds the error first and the response second.
                Pair<ErrorMessage, LoadPairedPeripheralsResponse> response = bleManager.loadConnectedPeripherals(request).get();

                return generateRPCResponse(response.first, response.second.toByteArray());

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Load connected peripherals request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Load connected peripherals request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                // On an interrupt or execution failure the client still gets rpcSuccessful, with
                // an empty list of loaded peripherals, because noError passes the success test in
                // generateRPCResponse.
                LoadPairedPeripheralsResponse response = LoadPairedPeripheralsResponse.newBuilder()
                        .addAllLoadedPeripherals(new ArrayList<>())
                        .build();
                return generateRPCResponse(APTranslationUtils.buildError(BLEErrorCode.noError), response.toByteArray());
            }
        });
    }

    /**
     * Takes no request object, and requestBytes is never read. The outcome is the ErrorMessage
     * from disconnectAllPeripheral.
     */
    private RPCHandler onDisconnectAllPeripheral() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                Logger.getInstance().d(TAG, "Received disconnect all peripherals request");

                ErrorMessage response = bleManager.disconnectAllPeripheral().get();

                return generateRPCResponse(response);

            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Received disconnect all peripherals request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);

                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * The body is a bare UUID. A connected peripheral is disconnected and gets BLEManager's
     * result. Otherwise a matching connecting entry is cancelled, and the answer is
     * peripheralNotConnected in both cases.
     */
    private RPCHandler onDisconnectPeripheral() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                UUID requestedUUID = UUID.parseFrom(requestBytes);
                java.util.UUID standardUUID = Utils.toStandardUUID(requestedUUID);
                // containsKey followed by get does two lookups. An entry removed between them
                // hands disconnectPeripheral a null GATT.
                if (discoveredPeripherals.getConnectedPeripherals().containsKey(standardUUID)) {
                    BluetoothGatt targetPeripheral = discoveredPeripherals.getConnectedPeripherals().get(standardUUID);
                    ErrorMessage response = bleManager.disconnectPeripheral(targetPeripheral).get();
                    return generateRPCResponse(response);
                } else {
                    BluetoothGatt potentialPeripheralToCancelConnection = discoveredPeripherals.getConnectingPeripherals().get(standardUUID);
                    if (potentialPeripheralToCancelConnection != null) {
                        Logger.getInstance().d(TAG, "Cancelling connection of peripheral: " + requestedUUID.getUuid());
                        // The cancel call is not awaited and its result is not checked, so the
                        // response below does not show whether cancelling worked.
                        bleManager.cancelConnectionForPeripheral(potentialPeripheralToCancelConnection);
                    }
                    return generateRPCResponse(BLEErrorCode.peripheralNotConnected);
                }
            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Disconnection to peripheral request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG, "Disconnection to peripheral request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }

        });
    }

    /**
     * Looks for the BluetoothDevice among scanned devices first. On a miss it rebuilds the device
     * from an address derived from the UUID, caches it, then waits on connectPeripheral.
     */
    private RPCHandler onConnectPeripheral() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                UUID requestedUUID = UUID.parseFrom(requestBytes);
                Logger.getInstance().d(TAG, "Request connection with peripheral: " + requestedUUID.getUuid());
                BluetoothDevice requestedDevice = discoveredPeripherals.getScannedDevices().get(Utils.toStandardUUID(requestedUUID));

                if (requestedDevice == null) {
                    // The fallback treats the UUID string as an encoded address. It uses
                    // fromString on the raw value rather than toStandardUUID.
                    String address = PeripheralAddressUtils.uuidToAddress(java.util.UUID.fromString(requestedUUID.getUuid()));
                    requestedDevice = bleManager.getRemoteDeviceFromAddress(address);
                    // The device from the fallback is stored under the standard UUID, so a later
                    // connect for the same peripheral skips the address step.
                    discoveredPeripherals.getScannedDevices().put(Utils.toStandardUUID(requestedUUID), requestedDevice);
                }

                if (requestedDevice != null) {
                    ErrorMessage errorResponse = bleManager.connectPeripheral(requestedDevice, requestedUUID).get();
                    return generateRPCResponse(errorResponse);
                }

                // Reached only when the fallback also produced no device.
                return generateRPCResponse(BLEErrorCode.peripheralUnavailable);

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG, "Connection to peripheral request received, but fails to unpack request object");
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Exception e = ex;
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();

                Logger.getInstance().e(TAG,"Connection to peripheral request received. Got an exception: " + e.getMessage() + " caused by: " + exceptionAsString);
                return generateRPCResponse(BLEErrorCode.applicationError, "Got an exception: " + e.getMessage());
            }
        });
    }

    /**
     * Request bytes are ignored. A failure while waiting answers specificApplicationError with an
     * empty payload and no ErrorMessage, and nothing is logged.
     */
    public RPCHandler onStopScanning() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            Logger.getInstance().d(TAG, "Received stop scan request");

            ErrorMessage errorResponse;
            try {
                errorResponse = bleManager.stopScanForDevices().get();
                return generateRPCResponse(errorResponse);
            } catch (ExecutionException | InterruptedException e) {
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.specificApplicationError);
            }
        });
    }

    /**
     * Parses the scan filter and the ignoreNonConnectableAdvertisement flag and starts a scan
     * through BLEManager.
     */
    public RPCHandler onStartScanning() {
        return requestBytes -> CompletableFuture.supplyAsync(() -> {
            try {
                ScanForPeripheralsRequest scanForPeripheralsRequest = ScanForPeripheralsRequest.parseFrom(requestBytes);
                final boolean ignoreNonConnectableAdvertisement = scanForPeripheralsRequest.getIgnoreNonConnectableAdvertisement();

                ErrorMessage errorResponse;
                // A non-empty list of service UUIDs filters the scan. An empty list is replaced by
                // a new empty LinkedList, so scanForBLEDevices always receives a list it can use
                // and modify.
                if (!scanForPeripheralsRequest.getServicesUUIDList().isEmpty()) {
                    errorResponse = bleManager.scanForBLEDevices(scanForPeripheralsRequest.getServicesUUIDList(), ignoreNonConnectableAdvertisement).get();
                } else {
                    errorResponse = bleManager.scanForBLEDevices(new LinkedList<>(), ignoreNonConnectableAdvertisement).get();
                }

                return generateRPCResponse(errorResponse);

            } catch (ExecutionException | InterruptedException e) {
                    Logger.getInstance().e(TAG,"Specific application error: " + e.getMessage());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.specificApplicationError);
            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().w(TAG,"Error parsing request data, no ScanForPeripheralsRequest found, skipping");

                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }
        });
    }

    /**
     * Runs on the caller's thread and returns an already completed future, because no BLE work is
     * needed. It reports the fixed server version and decides compatibility from the client's
     * version string.
     */
    private RPCHandler onClientVersion() {
        return requestBytes -> {
            try {
                ClientVersion clientVersion = ClientVersion.parseFrom(requestBytes);
                Logger.getInstance().d(TAG,"Received client version: " + clientVersion.getVersion());
                String clientCurrentVersionString = clientVersion.getVersion();
                // The regex escapes the dot so it splits on a literal period; "2.3.1" becomes
                // ["2", "3", "1"].
                String[] clientCurrentVersionSplit = clientCurrentVersionString.split("\\.");
                ServerVersion.Builder serverVersion = ServerVersion.newBuilder()
                        .setVersion("1.4.0");
                // isCompatible is set only when the client is at least 2.3.1. Otherwise the field
                // is left unset.
                if (versionGreaterOrEqualThanMinimum("2.3.1", clientCurrentVersionSplit)) {
                    serverVersion.setIsCompatible(true);
                }
                byte[] rpcResponse = serverVersion.build().toByteArray();
                ErrorMessage errorResponse = ErrorMessage.newBuilder()
                        .setErrorCode(BLEErrorCode.noError)
                        .build();

                // The ErrorMessage is built with noError, so this always takes the success branch
                // and returns the ServerVersion bytes.
                return CompletableFuture.completedFuture(generateRPCResponse(errorResponse, rpcResponse));

            } catch (InvalidProtocolBufferException ex) {
                Logger.getInstance().e(TAG,"Client version received, but fails to unpack request object");
                return CompletableFuture.completedFuture(RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject));
            }
        };
    }


    /**
     * Synchronous, like onClientVersion: initializeBluetoothConnection returns its (error,
     * payload) pair directly. Any error code other than noError replaces the payload.
     */
    private RPCHandler onInitializeCore() {
        return requestBytes -> {
            Pair<ErrorMessage, byte[]> response = bleManager.initializeBluetoothConnection();
            return CompletableFuture.completedFuture(generateRPCResponse(response.first, response.second));
        };
    }

    // Check if current version is greater or equal to minimum version
    public boolean versionGreaterOrEqualThanMinimum(String minimumVersion, String[] currentVersion) {
        // Traces: the minimum "2.3.1" against "2.4" returns true at i=1 (3 < 4). Against "2.3.1"
        // it returns true at i=2, once the last part of the minimum matches. Against "2.3" the
        // loop ends and returns false. Against "1.9.9" it returns false at i=0.
        String[] minimumVersionSplit = minimumVersion.split("\\.");

        try {
            // Iterate over each part of the version numbers and compare
            for (int i = 0; i < currentVersion.length; i++) {
                // Each part is parsed again on every comparison. Numeric comparison ranks "2.10"
                // above "2.9", which comparing strings would not.
                if (Integer.parseInt(minimumVersionSplit[i]) > Integer.parseInt(currentVersion[i])) {
                    return false;
                }
                if (Integer.parseInt(minimumVersionSplit[i]) < Integer.parseInt(currentVersion[i])) {
                    return true;
                }
                if (i + 1 >= minimumVersionSplit.length) {
                    return true;
                }
            }
        } catch (NumberFormatException ex) {
            // A part that is not a number, such as "2.x" or an empty string from "".split, makes
            // the client count as below the minimum.
            return false;
        }

        // Reached when the client has fewer parts and all of them match, e.g. "2.3", or when the
        // split array is empty, as for ".".
        return false;
    }

    /**
     * Dumps the whole scanned registry as "key - value" pairs joined by ", " into one error line,
     * so the size of the line grows with the registry. An empty registry leaves the description
     * empty.
     */
    private void logScannedPeripheralError(UUID uuid) {
        String dictionaryDescription = discoveredPeripherals
                        .getScannedPeripherals()
                        .entrySet()
                        .stream()
                        .map(entry -> entry.getKey() + " - " + entry.getValue())
                        .collect(Collectors.joining(", "));
        Logger.getInstance().e(TAG,"Unexpected null found for peripheral with UUID: " + uuid + " in memory dictionary: " + dictionaryDescription);

    }

    /**
     * Same dump as above, for the connected GATT registry. The values are printed through
     * BluetoothGatt's toString.
     */
    private void logConnectedPeripheralError(UUID uuid) {
        String dictionaryDescription = discoveredPeripherals
                        .getConnectedPeripherals()
                        .entrySet()
                        .stream()
                        .map(entry -> entry.getKey() + " - " + entry.getValue())
                        .collect(Collectors.joining(", "));

        Logger.getInstance().e(TAG,"Unexpected null found for peripheral with UUID: " + uuid + " in memory dictionary: " + dictionaryDescription);

    }

    /**
     * A null code or noError both mean success with an empty payload. Any other code is wrapped by
     * APTranslationUtils.buildError and sent as specificApplicationError.
     */
    private RPCResponseStatus generateRPCResponse(BLEErrorCode errorResponse){
        if (errorResponse != null && errorResponse != BLEErrorCode.noError) {
            ErrorMessage error = APTranslationUtils.buildError(errorResponse);
            return RPCResponseStatus.build(error.toByteArray(), RPCStatusCode.specificApplicationError);
        }
        return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);
    }

    /**
     * Same mapping as the single-argument form, but the ErrorMessage also carries the given text,
     * and the third buildError argument is null.
     */
    private RPCResponseStatus generateRPCResponse(BLEErrorCode errorResponse, String message) {
        if (errorResponse != null && errorResponse != BLEErrorCode.noError) {
            ErrorMessage error = APTranslationUtils.buildError(errorResponse, message, null);
            return RPCResponseStatus.build(error.toByteArray(), RPCStatusCode.specificApplicationError);
        }
        return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);
    }

    /**
     * On an error code the given payload is discarded and the encoded ErrorMessage takes its
     * place. With a null error or noError, rpcResponse is returned as it is.
     */
    private RPCResponseStatus generateRPCResponse(ErrorMessage errorResponse, byte[] rpcResponse) {
        if (errorResponse != null && errorResponse.getErrorCode() != BLEErrorCode.noError) {
            return RPCResponseStatus.build(errorResponse.toByteArray(), RPCStatusCode.specificApplicationError);
        }
        return RPCResponseStatus.build(rpcResponse, RPCStatusCode.rpcSuccessful);
    }

    /**
     * Used by handlers whose BLE operation yields only an ErrorMessage, so success always carries
     * an empty payload.
     */
    private RPCResponseStatus generateRPCResponse(ErrorMessage errorResponse) {
        if (errorResponse != null && errorResponse.getErrorCode() != BLEErrorCode.noError) {
            return RPCResponseStatus.build(errorResponse.toByteArray(), RPCStatusCode.specificApplicationError);
        }
        return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);
    }

    /**
     * Stops any operations BLEManager still has pending. It does nothing when bleManager is null.
     */
    public void stopBLEManager() {
        if(bleManager != null){
            bleManager.stopPendingOperations();
        }
    }

}
