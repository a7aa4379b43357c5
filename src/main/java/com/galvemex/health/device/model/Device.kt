/*
 * Declares what the health component needs from a host device: StateFlows for its connection
 * state, descriptor and context, plus a SamAccess for reading its objects. It also declares the
 * value types those flows carry.
 */
package com.galvemex.health.device.model

import com.galvemex.communicationtypes.generated.ChargingState
import com.galvemex.health.component.DeviceConnectionState
import com.galvemex.health.device.samaccess.SamAccess
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/** A hearing device as the host hands it to the health component. */
interface Device {
    /**
     * DeviceManager counts a device as connected only while this value is CONNECTED.
     */
    val connectionState: StateFlow<DeviceConnectionState>
    val descriptor: StateFlow<DeviceDescriptor>
    /**
     * HCHealthDevice reads value on each access, so a new context shows up in its contextId at
     * once.
     */
    val context: StateFlow<DeviceContext>
    val samAccess: SamAccess
}

/** The context (fitting session) the device currently belongs to. */
data class DeviceContext(val contextId: UUID)

/** What identifies a device: serial number, side, product and whether it is a CROS transmitter. */
data class DeviceDescriptor(
    val serialNumber: String,
    val side: Side,
    val productKey: String,
    val productVersion: String,
    val isCrosTx: Boolean,
) {
    enum class Side { LEFT, RIGHT }
}

/** The device's current boot cycle: its id, the seconds since it began, and the charging state. */
data class ExtBootCycleState(
    val bootCycleId: Long,
    val timeSinceBoot: Long,
    val chargingState: ChargingState,
)
