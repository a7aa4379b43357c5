/*
 * Checks a batch of per-device cancel-implant-operation results and reports only failures. Each
 * pending cancel callback on the delegate receives Unit plus the shared error list, and the
 * callback list is then cleared. Devices that succeeded add nothing, so an empty list means no
 * matched device reported a problem.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.monitoring.MODeviceResult
import com.galvemex.monitoring.MOFeature

internal class CancelImplantOperationResultsNotifier(
    private val results: Map<String, MODeviceResult>,
    private val delegate: MonitoringDelegateImpl,
) : () -> Unit
{
    override fun invoke()
    {
        sendResults()
    }

    fun sendResults()
    {
        val errors = mutableListOf<SMError>()
        for ((identifier, deviceResult) in results)
        {
            val pairedDevice = delegate.monitoredDevices[identifier] ?: continue

            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            // An explicit feature list without IMPLANT_CANCEL_OPERATION gives an InvalidRequest
            // with reason Unavailable, unlike the Unsupported reason used elsewhere, and the
            // device's own result is not examined.
            if (availableFeatures != null && MOFeature.IMPLANT_CANCEL_OPERATION !in availableFeatures)
            {
                val errMsg =
                    "Failed to cancel implant operation, reason: not supported on device: ${pairedDevice.bluetoothName}"
                errors.add(SMError.InvalidRequest(InvalidRequestReason.Unavailable(errMsg)))
                continue
            }

            if (deviceResult.error)
            {
                val errMsg =
                    "Failed to cancel implant operation for device ${pairedDevice.bluetoothName}: ${deviceResult.errorMessage}"
                // The device's errorMessage is embedded in the text, so the cause reported by the
                // device reaches the caller.
                errors.add(SMError.InternalError(errMsg))
            }
        }
        for (callback in delegate.cancelImplantOperationCallbacks)
        {
            // Every callback gets the same list instance.
            delegate.sendResultsToCallback(Unit, errors, callback)
        }
        delegate.cancelImplantOperationCallbacks.clear()
    }
}
