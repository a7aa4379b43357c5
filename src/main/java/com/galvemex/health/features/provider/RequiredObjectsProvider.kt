/*
 * Maps each feature to every device object it needs to count as supported.
 */
package com.galvemex.health.features.provider

import com.galvemex.communicationtypes.generated.DeviceObjectId

/** The device objects each feature needs. */
interface RequiredObjectsProvider<F> {
    val requiredObjects: Map<F, Set<DeviceObjectId>>
}
