/*
 * Callback through which the live value manager hands over each new value map.
 */
package com.galvemex.health.component.service.live.subscription

import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.log.HealthValue

/** Receives live values, per device or under [DeviceInfo.COMBINED]. */
fun interface Subscription<T : HealthValue<T>> {
    fun onValue(values: Map<DeviceInfo, T>)
}
