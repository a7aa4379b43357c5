/*
 * Names of the RPCs sent from server to client, with a reverse lookup from the wire string.
 */
package com.torririx.ap.models;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum ServerToClientRPCName implements RPCName {
    updateCentralState("updateCentralState"),
    updateDiscoveredPeripherals("updateDiscoveredPeripherals"),
    updatePeripheral("updatePeripheral"),
    updateCharacteristicValue("updateCharacteristicValue"),
    updateDescriptorValue("updateDescriptorValue");

    private String rpcName;

    ServerToClientRPCName(String rpcName) {
        this.rpcName = rpcName;
    }

    public static ServerToClientRPCName fromName(String rpcName) {
        // An unmatched string makes get() throw NoSuchElementException rather than return null.
        return Arrays.stream(values()).filter( name -> name.rpcName.equals(rpcName)).findFirst().get();
    }

    public static Set<ServerToClientRPCName> getAllServerToClientRPCName() {
        // Each call returns a fresh HashSet of all five constants.
        return new HashSet<ServerToClientRPCName>(Arrays.asList(values()));
    }

    @Override
    public String getRPCName() {
        return rpcName;
    }
}
