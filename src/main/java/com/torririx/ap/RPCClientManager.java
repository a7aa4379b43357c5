/*
 * Client side of a BLE remote-procedure link: each request method builds a BleModels protobuf
 * message (or uses a bare UUID message or an empty array), serializes it to bytes and sends it
 * through the inherited RPCManager under a ClientToServerRPCName. In the other direction, the
 * constructor registers an APClientCore handler for every server-to-client RPC name handed to
 * RPCCore, so incoming calls are dispatched to that core. Most requests take the caller's
 * RPCResponseHandler. A few instead attach a handler that only logs the returned status through
 * logResponseStatus. The superclass must build the RPCManager before any registration or call.
 */
package com.torririx.ap;

import com.google.protobuf.ByteString;
import com.torririx.ap.models.BleModels;
import com.torririx.ap.models.ClientToServerRPCName;
import com.torririx.ap.models.RPCName;
import com.torririx.ap.models.ServerToClientRPCName;
import com.torririx.ore.Logger;
import com.torririx.ore.RPCManager;
import com.torririx.ore.RPCResponseHandler;
import com.torririx.ore.transportlayer.BaseTransportLayer;

import java.util.List;

public class RPCClientManager extends RPCCore
{

    /**
     * Tag passed to every Logger call here and to logResponseStatus, so all log lines from this
     * class share it.
     */
    private final String TAG = "APRPCClientCore";

    /**
     * Supplies the handler for each incoming server-to-client RPC; in this class it is assigned
     * only in the constructor.
     */
    private APClientCore clientCore;

    public RPCClientManager(BaseTransportLayer _transportLayer)
    {
        // RPCCore stores the server-to-client name set as rpcNames and builds the RPCManager on
        // the given transport, so both exist before the registration below.
        super(ServerToClientRPCName.getAllServerToClientRPCName(), _transportLayer);
        // clientCore must be assigned before registerRequestedRPCs runs, because that loop asks it
        // for every handler; with these two lines swapped the loop would hit a null field.
        clientCore = new APClientCore();
        registerRequestedRPCs();
    }

    private void registerRequestedRPCs()
    {
        // Iterates the names given to the superclass, which here are the server-to-client RPCs,
        // and binds each name string to its handler; an empty set registers nothing.
        for (RPCName _rpc : rpcNames)
        {
            rpcManager.registerRPC(_rpc.getRPCName(), clientCore.getRPCHandler(_rpc));
        }
    }

    /**
     * Exposes the same RPCManager that the send methods below use, with the handlers already
     * registered on it.
     */
    public RPCManager<BaseTransportLayer> getRPCManager()
    {
        return rpcManager;
    }

    void startScanning(List<BleModels.UUID> _services, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Start Scanning");

        // The request lists the service UUIDs in the given order and sets
        // ignoreNonConnectableAdvertisement to false; an empty list adds no UUID.
        BleModels.ScanForPeripheralsRequest startScanRequest = BleModels.ScanForPeripheralsRequest.newBuilder().setIgnoreNonConnectableAdvertisement(false).addAllServicesUUID(_services).build();
        byte[] data = startScanRequest.toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.startScanning.getRPCName(), data, _responseHandler, true);
    }

    void stopScanning(RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Stop Scanning");

        // Stopping takes no arguments, so an empty byte array is sent as the payload.
        rpcManager.callRPC(ClientToServerRPCName.stopScanning.getRPCName(), new byte[0], _responseHandler, true);
    }

    void connectPeripheral(BleModels.UUID _peripheralUUID, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Connect to peripheral with id: " + _peripheralUUID.getUuid());

        // The serialized peripheral UUID message is the whole payload, with no wrapping request;
        // disconnect, cancel and RSSI use the same form.
        rpcManager.callRPC(ClientToServerRPCName.connectPeripheral.getRPCName(), _peripheralUUID.toByteArray(), _responseHandler, true);
    }

    void disconnectPeripheral(BleModels.UUID _peripheralUUID, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send disconnect from peripheral with id: " + _peripheralUUID.getUuid());

        rpcManager.callRPC(ClientToServerRPCName.disconnectPeripheral.getRPCName(), _peripheralUUID.toByteArray(), _responseHandler, true);
    }

    void cancelConnectionFromPeripheral(BleModels.UUID _peripheralUUID, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send cancel connection from peripheral with id: " + _peripheralUUID.getUuid());

        rpcManager.callRPC(ClientToServerRPCName.cancelConnection.getRPCName(), _peripheralUUID.toByteArray(), _responseHandler, true);
    }

    void disconnectAllPeripheral()
    {
        Logger.getInstance().d(TAG, "Send disconnect from all peripherals");

        // No handler comes from the caller: the reply is only logged by status code, so the caller
        // never sees whether the call succeeded.
        rpcManager.callRPC(ClientToServerRPCName.disconnectAllPeripheral.getRPCName(), new byte[0], _status -> logResponseStatus(TAG, _status), true);
    }

    void loadConnectedPeripherals(List<BleModels.UUID> _services, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Load Connected peripherals");

        BleModels.LoadPairedPeripheralsRequest.Builder loadPairedPeripheralsRequest = BleModels.LoadPairedPeripheralsRequest.newBuilder();
        // Copies the services one by one into the repeated field; a null list throws on size()
        // before anything is sent.
        for (int index = 0; index < _services.size(); index++)
        {
            loadPairedPeripheralsRequest.addServicesUUID(_services.get(index));
        }

        byte[] data = loadPairedPeripheralsRequest.build().toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.loadConnectedPeripherals.getRPCName(), data, _responseHandler, true);
    }

    void discoverServices(BleModels.UUID _peripheralUUID, List<BleModels.UUID> _services, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Discover Services of Peripheral" + _peripheralUUID.getUuid());

        // The peripheral UUID is set first, then the loop appends each service filter in list
        // order.
        BleModels.DiscoverServicesRequest.Builder discoverServicesRequest = BleModels.DiscoverServicesRequest.newBuilder().setPeripheralUUID(_peripheralUUID);

        for (int index = 0; index < _services.size(); index++)
        {
            discoverServicesRequest.addServicesUUID(_services.get(index));
        }

        byte[] data = discoverServicesRequest.build().toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.discoverServices.getRPCName(), data, _responseHandler, true);
    }

    void discoverIncludedServices(BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, List<BleModels.UUID> _services)
    {
        Logger.getInstance().d(TAG, "Send Discover Included Services of Peripheral" + _peripheralUUID.getUuid());

        BleModels.DiscoverIncludedServicesRequest.Builder discoverIncludedServicesRequest = BleModels.DiscoverIncludedServicesRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID);

        for (int index = 0; index < _services.size(); index++)
        {
            discoverIncludedServicesRequest.addServicesUUID(_services.get(index));
        }

        byte[] data = discoverIncludedServicesRequest.build().toByteArray();

        // As in disconnectAllPeripheral, the outcome is only logged, so no result reaches a caller
        // through this method.
        rpcManager.callRPC(ClientToServerRPCName.discoverIncludedServices.getRPCName(), data, response -> logResponseStatus(TAG, response), true);
    }

    void discoverCharacteristics(BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, List<BleModels.UUID> _characteristics, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Discover Characteristics of Peripheral" + _peripheralUUID.getUuid());

        BleModels.DiscoverCharacteristicsRequest.Builder discoverCharacteristicsRequest = BleModels.DiscoverCharacteristicsRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID);

        // Characteristic filters go into the characteristicsUUID field, while the service UUID
        // sits in its own field set above.
        for (int index = 0; index < _characteristics.size(); index++)
        {
            discoverCharacteristicsRequest.addCharacteristicsUUID(_characteristics.get(index));
        }

        byte[] data = discoverCharacteristicsRequest.build().toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.discoverCharacteristics.getRPCName(), data, _responseHandler, true);
    }

    void writeCharacteristic(ByteString _value, BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, BleModels.UUID _characteristicUUID, boolean _isWriteResponse, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Write Characteristics of Peripheral" + _peripheralUUID.getUuid());

        BleModels.UpdateCharacteristicValueRequest.Builder writeCharacteristicRequest = BleModels.UpdateCharacteristicValueRequest.newBuilder();

        // The inner CharacteristicValueRequest carries the peripheral, service and characteristic
        // UUIDs, the value, and withResponse.
        writeCharacteristicRequest.setRequest(BleModels.CharacteristicValueRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID).setCharacteristicUUID(_characteristicUUID).setWithResponse(_isWriteResponse).setValue(_value).build());

        // The same flag is also set on the outer message, so for a write both fields always hold
        // the same value.
        writeCharacteristicRequest.setIsWriteResponse(_isWriteResponse);

        byte[] data = writeCharacteristicRequest.build().toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.writeCharacteristic.getRPCName(), data, _responseHandler, true);
    }

    void readCharacteristic(BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, BleModels.UUID _characteristicUUID, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Read Characteristic of Peripheral" + _peripheralUUID.getUuid());

        BleModels.CharacteristicValueRequest characteristicGetValueRequest = BleModels.CharacteristicValueRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID).setCharacteristicUUID(_characteristicUUID).build();
        // A read reuses the write envelope. The inner request has no value and no withResponse
        // flag, and the outer isWriteResponse is also left unset.
        BleModels.UpdateCharacteristicValueRequest characteristicWriteRequest = BleModels.UpdateCharacteristicValueRequest.newBuilder().setRequest(characteristicGetValueRequest).build();

        byte[] data = characteristicWriteRequest.toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.readCharacteristic.getRPCName(), data, _responseHandler, true);
    }

    void notifyCharacteristicEnabled(boolean _notifyState, BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, BleModels.UUID _characteristicUUID, RPCResponseHandler _responseHandler)
    {
        Logger.getInstance().d(TAG, "Send Notify Characteristic Status of Peripheral" + _peripheralUUID.getUuid());

        // notifyState is copied as given, so this single RPC carries both the true and the false
        // state.
        BleModels.SetNotifyValueRequest setNotification = BleModels.SetNotifyValueRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID).setCharacteristicUUID(_characteristicUUID).setNotifyState(_notifyState).build();

        byte[] data = setNotification.toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.notifyCharacteristicEnabled.getRPCName(), data, _responseHandler, true);
    }

    void discoverDescriptors(BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, BleModels.UUID _characteristicUUID)
    {
        Logger.getInstance().d(TAG, "Send Discover Descriptors of Peripheral" + _peripheralUUID.getUuid());

        BleModels.DiscoverDescriptorsRequest discoverDescriptorsRequest = BleModels.DiscoverDescriptorsRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID).setCharacteristicUUID(_characteristicUUID).build();

        byte[] data = discoverDescriptorsRequest.toByteArray();

        // The lambda parameter named _responseHandler receives the RPCResponseStatus, and only a
        // log line comes of it.
        rpcManager.callRPC(ClientToServerRPCName.discoverDescriptors.getRPCName(), data, _responseHandler -> logResponseStatus(TAG, _responseHandler), true);
    }

    void writeDescriptor(ByteString _value, BleModels.UUID _descriptorUUID, BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, BleModels.UUID _characteristicUUID)
    {
        Logger.getInstance().d(TAG, "Send Write Descriptor of Peripheral" + _peripheralUUID.getUuid());

        // Descriptor requests carry the full peripheral, service, characteristic and descriptor
        // path, and a write adds the value.
        BleModels.DescriptorValueRequest descriptorWriteValueRequest = BleModels.DescriptorValueRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID).setCharacteristicUUID(_characteristicUUID).setDescriptorUUID(_descriptorUUID).setValue(_value).build();

        byte[] data = descriptorWriteValueRequest.toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.writeDescriptor.getRPCName(), data, _status -> logResponseStatus(TAG, _status), true);
    }

    void readDescriptor(BleModels.UUID _descriptorUUID, BleModels.UUID _peripheralUUID, BleModels.UUID _serviceUUID, BleModels.UUID _characteristicUUID)
    {
        Logger.getInstance().d(TAG, "Send Read Descriptor of Peripheral" + _peripheralUUID.getUuid());

        // This uses the same message type as writeDescriptor with the value left unset; the RPC
        // name, not the payload, marks the call as a read.
        BleModels.DescriptorValueRequest descriptorGetValueRequest = BleModels.DescriptorValueRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setServiceUUID(_serviceUUID).setCharacteristicUUID(_characteristicUUID).setDescriptorUUID(_descriptorUUID).build();

        byte[] data = descriptorGetValueRequest.toByteArray();

        rpcManager.callRPC(ClientToServerRPCName.readDescriptor.getRPCName(), data, _status -> logResponseStatus(TAG, _status), true);

    }

    void readPeripheralRSSI(BleModels.UUID _peripheralUUID, RPCResponseHandler _responseHandler)
    {

        Logger.getInstance().d(TAG, "Send Read Peripheral RSSI of Peripheral" + _peripheralUUID.getUuid());

        // The payload is the bare peripheral UUID message, as for connect.
        rpcManager.callRPC(ClientToServerRPCName.readPeripheralRSSI.getRPCName(), _peripheralUUID.toByteArray(), _responseHandler, true);

    }

    void getPeripheralMTU(BleModels.UUID _peripheralUUID, boolean _isWriteResponse, RPCResponseHandler _responseHandler)
    {

        Logger.getInstance().d(TAG, "Send Get Peripheral MTU of Peripheral" + _peripheralUUID.getUuid());

        // The caller's _isWriteResponse becomes the request's withResponse field; the reply goes
        // to _responseHandler.
        BleModels.MtuRequest mtuRequest = BleModels.MtuRequest.newBuilder().setPeripheralUUID(_peripheralUUID).setWithResponse(_isWriteResponse).build();

        rpcManager.callRPC(ClientToServerRPCName.getMTU.getRPCName(), mtuRequest.toByteArray(), _responseHandler, true);

    }
}
