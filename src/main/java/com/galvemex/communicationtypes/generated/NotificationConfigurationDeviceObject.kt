/*
 * Wraps a NotificationConfiguration as a singular device object tagged with the
 * NOTIFICATION_CONFIGURATION id.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import kotlinx.serialization.Serializable

@Serializable
public data class NotificationConfigurationDeviceObject(
    override val content: NotificationConfiguration,
) : SingularDeviceObject {
    override val id: DeviceObjectId = DeviceObjectId.NOTIFICATION_CONFIGURATION

    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        // Forwards the byte order unchanged to the SingularDeviceObject default implementation.
        return super.serialize(byteOrder = byteOrder)
    }
}
