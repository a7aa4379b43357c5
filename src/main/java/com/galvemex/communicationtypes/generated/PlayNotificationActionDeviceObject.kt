/*
 * Wraps a PlayNotificationAction as a serializable singular device object whose id is always
 * DeviceObjectId.PLAY_NOTIFICATION_ACTION.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import kotlinx.serialization.Serializable

@Serializable
data class PlayNotificationActionDeviceObject(
    override val content: PlayNotificationAction
) : SingularDeviceObject {
    override val id: DeviceObjectId = DeviceObjectId.PLAY_NOTIFICATION_ACTION
}
