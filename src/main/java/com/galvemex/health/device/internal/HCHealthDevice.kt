/*
 * Exposes a Device's descriptor and context values as properties that read the StateFlows on every
 * access. Each property therefore reflects the latest descriptor or context, not the one present
 * at construction.
 */
package com.galvemex.health.device.internal

import com.galvemex.health.device.model.Device

/** The health component's view of a [Device]: its identity as the device currently describes it. */
class HCHealthDevice(val device: Device) {
    val serialNumber: String get() = device.descriptor.value.serialNumber
    val contextId get() = device.context.value.contextId
    val side get() = device.descriptor.value.side
    val productKey get() = device.descriptor.value.productKey
    val productVersion get() = device.descriptor.value.productVersion
    val isCrosTx get() = device.descriptor.value.isCrosTx
}
