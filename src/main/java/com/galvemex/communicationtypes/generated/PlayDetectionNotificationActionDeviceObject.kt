/*
 * Binds the play-detection notification action identifier to a singular device object whose
 * content is Void.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import kotlinx.serialization.Serializable

@Serializable
data class PlayDetectionNotificationActionDeviceObject(override val content: Void): SingularDeviceObject {
  override val id: DeviceObjectId = DeviceObjectId.PLAY_DETECTION_NOTIFICATION_ACTION
}
