/*
 * Names TAP_SENSITIVITY as the device object ID list that SideDependentFeatureImpl receives as
 * this feature's requirements.
 */
package com.galvemex.nativemonitoring.services.configuration.tapsensitivity.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements

internal object TapSensitivityRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> =
        listOf(DeviceObjectId.TAP_SENSITIVITY)
}
