/*
 * Pairs a RollingLogStatus content with a singular device object identity for fall detection
 * status.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import kotlinx.serialization.Serializable

@Serializable
data class FallDetectionInfoStatusDeviceObject(
    override val content: RollingLogStatus
) : SingularDeviceObject {
    /**
     * Fixed per class, so every instance reports this id whatever its content.
     */
    override val id = DeviceObjectId.FALL_DETECTION_INFO_STATUS
}
