/*
 * Names the rendezvous id object as its feature's requirement and reads it as hex text. Each byte
 * becomes two digits, so 0x0A, 0xFF gives "0aff". A negative byte such as -1 gives "ff", since
 * Formatter treats a Byte as unsigned for %x.
 */
package com.galvemex.nativemonitoring.services.configuration.rendezvousid.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest

internal object RendezvousIdRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> = listOf(DeviceObjectId.RENDEZVOUS_ID)
}

/** The device's rendezvous id as lower-case hex text. */
internal suspend fun readRendezvousIdBlock(device: MonitoringDevice, feature: RendezvousIdFeatureImpl): Result<String> =
    device.read(SamReadRequest(DeviceObjectId.RENDEZVOUS_ID)).map { deviceObject ->
        deviceObject.serialize().joinToString("") { "%02x".format(it) }
    }
