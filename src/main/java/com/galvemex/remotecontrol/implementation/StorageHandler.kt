/*
 * Decides whether the stored state still belongs to the paired devices. configure builds the
 * serial pair from the devices' descriptors, swaps it into the store and reports whether it
 * differs from the previous pair.
 */
package com.galvemex.remotecontrol.implementation

import com.galvemex.remotecontrol.BinauralOptionalDeviceSerial
import com.galvemex.remotecontrol.DataStore
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice

/** Ties the stored state to the devices it was stored for. */
object StorageHandler {
    /**
     * Null and empty both count as unset: ("", null) gives false, while ("", "R1") gives true.
     */
    fun atLeastOneSideSet(serials: BinauralOptionalDeviceSerial): Boolean =
        !serials.leftValue.isNullOrEmpty() || !serials.rightValue.isNullOrEmpty()

    /**
     * Records the serial numbers of [pairedDevices] as the ones the store is for; true when it was
     * kept for other devices (its state is then not theirs).
     */
    fun configure(dataStore: DataStore, pairedDevices: SideRelated.Individual<RCDevice?>): Boolean {
        val serials = BinauralOptionalDeviceSerial(
            pairedDevices.lvalue?.deviceDescriptor?.deviceSerialNumber,
            pairedDevices.rvalue?.deviceDescriptor?.deviceSerialNumber
        )
        val configuredFor = dataStore.configuredFor
        dataStore.configuredFor = serials
        // A store that was never configured reports no mismatch; one kept for (L1, R1) and now set
        // for (L1, null) reports one, judged by equals of the two pairs.
        return configuredFor != null && configuredFor != serials
    }
}
