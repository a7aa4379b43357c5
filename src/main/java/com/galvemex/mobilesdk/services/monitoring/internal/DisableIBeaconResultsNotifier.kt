/*
 * Reports the outcome of a disable-iBeacon request for a batch of devices by building an error
 * list. It passes Unit with that list to each callback pending for disabling iBeacon until the
 * next reboot, then clears those callbacks. Successful devices, unknown identifiers and devices
 * for which isCrosTxDevice is true contribute nothing, so an empty list is the success signal.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.isCrosTxDevice
import com.galvemex.monitoring.MODeviceResult
import com.galvemex.monitoring.MOFeature

internal class DisableIBeaconResultsNotifier(
    private val results: Map<String, MODeviceResult>,
    private val delegate: MonitoringDelegateImpl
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
            if (isCrosTxDevice(pairedDevice)) continue

            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            // Only an explicit feature list that lacks I_BEACON produces the Unsupported error;
            // absent feature data lets the device's own error flag decide.
            if (availableFeatures != null && MOFeature.I_BEACON !in availableFeatures)
            {
                val errMsg = "Failed to disableIBeacon, reason: not supported on device: ${pairedDevice.bluetoothName}"
                errors.add(SMError.InvalidRequest(InvalidRequestReason.Unsupported(errMsg)))
                continue
            }

            if (deviceResult.error)
            {
                // The message names the device but carries no detail from the device result.
                val errMsg = "Failed to disableIBeacon for device: ${pairedDevice.bluetoothName}"
                errors.add(SMError.InternalError(errMsg))
            }
        }
        for (callback in delegate.disableIBeaconUntilNextRebootCallbacks)
        {
            delegate.sendResultsToCallback(Unit, errors, callback)
        }
        delegate.disableIBeaconUntilNextRebootCallbacks.clear()
    }
}
