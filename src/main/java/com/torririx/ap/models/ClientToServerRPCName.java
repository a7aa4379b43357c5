/*
 * Names of the RPCs sent from client to server, each mapped to the string used on the wire;
 * fromName turns a received string back into its constant.
 */
package com.torririx.ap.models;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum ClientToServerRPCName implements RPCName {
    initializeCore("initializeCore"),
    clientVersion("clientVersion"),
    startScanning("startScanning"),
    stopScanning("stopScanning"),
    connectPeripheral("connectPeripheral"),
    disconnectPeripheral("disconnectPeripheral"),
    disconnectAllPeripheral("disconnectAllPeripheral"),
    loadConnectedPeripherals("loadConnectedPeripherals"),
    discoverServices("discoverServices"),
    discoverIncludedServices("discoverIncludedServices"),
    discoverCharacteristics("discoverCharacteristics"),
    writeCharacteristic("writeCharacteristic"),
    readCharacteristic("readCharacteristic"),
    notifyCharacteristicEnabled("notifyCharacteristicEnabled"),
    discoverDescriptors("discoverDescriptors"),
    writeDescriptor("writeDescriptor"),
    readDescriptor("readDescriptor"),
    readPeripheralRSSI("readPeripheralRSSI"),
    getMTU("getMTU"),
    cancelConnection("cancelConnection");

    private String rpcName;

    ClientToServerRPCName(String rpcName) {
        this.rpcName = rpcName;
    }

    public static ClientToServerRPCName fromName(String rpcName) {
        // Does a linear scan comparing the RPC string, not the constant name, so
        // fromName("getMTU") gives getMTU; a string that matches no constant makes get() throw
        // NoSuchElementException.
        return Arrays.stream(values()).filter(name -> name.rpcName.equals(rpcName)).findFirst().get();
    }

    public static Set<ClientToServerRPCName> getAllClientToServerRPCs() {
        // Builds a new mutable HashSet on every call, so callers can change their copy without
        // affecting later calls.
        return new HashSet<>(Arrays.asList(values()));
    }

    @Override
    public String getRPCName() {
        return rpcName;
    }
}
