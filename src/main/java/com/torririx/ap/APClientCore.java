/*
 * Turns server-to-client RPC names into handlers that decode a protobuf payload, log one field
 * from it and reply with an empty body plus a status code. getRPCHandler picks the handler, and
 * each call builds a fresh lambda, so nothing is shared between handlers except the log tag. Known
 * update RPCs parse on CompletableFuture.supplyAsync's default executor, so the caller gets a
 * future at once. They answer rpcSuccessful when the payload parses and invalidRequestObject when
 * it does not. Any other name is answered at once with applicationError.
 */
package com.torririx.ap;

import com.google.protobuf.InvalidProtocolBufferException;
import com.torririx.ap.models.BleModels;
import com.torririx.ap.models.RPCName;
import com.torririx.ap.models.ServerToClientRPCName;
import com.torririx.ore.Logger;
import com.torririx.ore.RPCHandler;
import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCStatusCode;

import java.util.concurrent.CompletableFuture;

/**
 * Core of the A1P client component
 * Handles all the request received from the server component.
 * It translates APIs and handles requests that -otherwise- should have been handled and satisfied
 * by the A1P component
 */
public class APClientCore implements RPCHandlerProvider {

    /**
     * Log tag used by every handler below.
     */
    private final String TAG = "APClientCore";

    /*
    Gets the handler matching the requested name
     */
    @Override
    public RPCHandler getRPCHandler(RPCName rpcName) {

        // Only ServerToClientRPCName values are dispatched; any other RPCName implementation skips
        // the switch and reaches the unknown handler at the end.
        if (rpcName instanceof ServerToClientRPCName) {
            ServerToClientRPCName name = (ServerToClientRPCName) rpcName;
            switch (name) {
                case updateCentralState:
                    return this.onUpdateCentralState();
                case updateDiscoveredPeripherals:
                    return this.onUpdateDiscoveredPeripherals();
                case updatePeripheral:
                    return this.onUpdatePeripheral();
                case updateCharacteristicValue:
                    return this.onUpdateCharacteristicValue();
                case updateDescriptorValue:
                    return this.onUpdateDescriptorValue();
                // Enum constants without a case here get the same applicationError reply as
                // foreign name types.
                default:
                    return this.onUnknownRPC();
            }
        }
        return this.onUnknownRPC();
    }

    /**
     * Parses the payload as a DescriptorValueRequest and logs its peripheral UUID; nothing from
     * the request reaches the reply.
     */
    private RPCHandler onUpdateDescriptorValue() {
        return payload -> CompletableFuture.supplyAsync(() -> {
            try {
                BleModels.DescriptorValueRequest request = BleModels.DescriptorValueRequest.parseFrom(payload);
                Logger.getInstance().d(TAG,
                        "Received new descriptor value for peripheral with id"
                                + request.getPeripheralUUID());
                // The body is always empty, so the status code is the only outcome the server
                // receives.
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);

            } catch (InvalidProtocolBufferException e) {
                Logger.getInstance().e(TAG,
                        "Update Descriptor Value received, but fails to unpack request object " + e.getLocalizedMessage());
                // The parse exception is caught and mapped to a status, so the future completes
                // normally rather than exceptionally.
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }
        });
    }

    /**
     * Same pattern as the descriptor handler, but this request wraps an inner request that holds
     * the peripheral UUID.
     */
    private RPCHandler onUpdateCharacteristicValue() {
        return payload -> CompletableFuture.supplyAsync(() -> {
            try {
                BleModels.UpdateCharacteristicValueRequest request = BleModels.UpdateCharacteristicValueRequest.parseFrom(payload);
                Logger.getInstance().d(TAG,
                        "Received new characteristic value for peripheral with id: "
                                + request.getRequest().getPeripheralUUID());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);

            } catch (InvalidProtocolBufferException e) {
                Logger.getInstance().e(TAG,
                        "Update Characteristic Value received, but fails to unpack request object "
                                + e.getLocalizedMessage());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }
        });
    }

    /**
     * Logs both the peripheral UUID and the update key from the parsed UpdatePeripheralRequest.
     */
    private RPCHandler onUpdatePeripheral() {
        return payload -> CompletableFuture.supplyAsync(() -> {
            try {
                BleModels.UpdatePeripheralRequest request = BleModels.UpdatePeripheralRequest.parseFrom(payload);
                Logger.getInstance().d(TAG,
                        "Received update peripheral with id: " + request.getPeripheralUUID()
                                + " for: " + request.getUpdateKey());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);

            } catch (InvalidProtocolBufferException e) {
                Logger.getInstance().e(TAG,
                        "Update peripheral received, but fails to unpack request object: "
                                + e.getLocalizedMessage());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }
        });
    }

    /**
     * The UUID is read from the nested discovered-peripheral message, not from the top-level
     * message.
     */
    private RPCHandler onUpdateDiscoveredPeripherals() {
        return payload -> CompletableFuture.supplyAsync(() -> {
            try {
                BleModels.DiscoveredPeripheralMessage request = BleModels.DiscoveredPeripheralMessage.parseFrom(payload);
                Logger.getInstance().d(TAG,
                        "Received new discovered peripheral with id: "
                                + request.getDiscoveredPeripheral().getUuid());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);
            } catch (InvalidProtocolBufferException e) {
                Logger.getInstance().e(TAG,
                        "Discovered peripheral received, but fails to unpack request object: "
                                + e.getLocalizedMessage());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }
        });
    }

    /**
     * Logs the new central state carried by the request; no state is stored here.
     */
    private RPCHandler onUpdateCentralState() {
        return payload -> CompletableFuture.supplyAsync(() -> {
            try {
                BleModels.UpdateCentralStateRequest request = BleModels.UpdateCentralStateRequest.parseFrom(payload);
                Logger.getInstance().d(TAG, "Received new state: " + request.getNewState());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.rpcSuccessful);
            } catch (InvalidProtocolBufferException e) {
                Logger.getInstance().e(TAG,
                        "Central State update received, but fails to unpack request object: "
                                + e.getLocalizedMessage());
                return RPCResponseStatus.build(new byte[0], RPCStatusCode.invalidRequestObject);
            }
        });
    }

    /**
     * Uses completedFuture because there is no payload to parse, so no async task is started.
     */
    private RPCHandler onUnknownRPC() {
        return payload -> CompletableFuture.completedFuture(
                RPCResponseStatus.build(new byte[0], RPCStatusCode.applicationError));
    }
}
