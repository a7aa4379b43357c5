/*
 * Decides whether a device may be used for a feature by looking up its current FeatureState in a
 * shared StateFlow map and turning that state into a Result. Each lookup is logged at debug level
 * with the device's serial number.
 */
package com.galvemex.nativemonitoring.common.internal

import com.galvemex.nativemonitoring.common.InvalidArgumentReason
import com.galvemex.nativemonitoring.common.MonitoringError
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.requiredinterface.Logger

import kotlinx.coroutines.flow.StateFlow

class SideDependentFeatureValidator(
    private val logger: Logger,
    private val featureState: StateFlow<Map<MonitoringDevice, FeatureState>>
) {
    fun validate(device: MonitoringDevice): Result<Unit> {
        // Reads the latest snapshot without suspending; a device missing from the map yields null
        // here.
        val errorOrNull = featureState.value[device]
        log("validateFeatureState ${device.descriptor.serialNumber} state: $errorOrNull")
        // Null, or any state not listed, falls to the else branch and is reported as an
        // invalid-device argument error rather than as not connected.
        return when (errorOrNull) {
            FeatureState.NOT_SUPPORTED -> Result.failure(MonitoringError.NotSupported())
            FeatureState.NOT_AVAILABLE -> Result.failure(MonitoringError.NotConnected())
            FeatureState.AVAILABLE -> Result.success(Unit)
            else -> Result.failure(MonitoringError.InvalidArgument(InvalidArgumentReason.InvalidDevice()))
        }
    }


    private fun log(message: String) {
        logger.debug(TAG, message)
    }
}
