/*
 * Declares a suspending read of one device's country code, on top of the per-side feature state
 * contract.
 */
package com.galvemex.nativemonitoring.services.configuration.countrycode

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature

interface CountryCodeFeature : SideDependentFeature {
    suspend fun read(device: MonitoringDevice): Result<String>
}
