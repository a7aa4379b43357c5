/*
 * A serializable device object that carries a Void content payload and reports its identity as
 * DeviceObjectId.STOP_NOTIFICATION_ACTION.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import kotlinx.serialization.Serializable

@Serializable
data class StopNotificationActionDeviceObject(
            override val content: Void
    ): SingularDeviceObject {
    override val id = DeviceObjectId.STOP_NOTIFICATION_ACTION

}
