/*
 * Collects country codes from a batch of per-device results into a map keyed by PairedDevice and
 * gathers per-device failures in a separate error list. It sends both to every pending
 * country-code callback on the delegate, then clears those callbacks. A device ends up in the map
 * or in the error list. It lands in neither when its identifier is unknown or isCrosTxDevice is
 * true for it.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.isCrosTxDevice
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MOCountryCode
import com.galvemex.monitoring.MOFeature

internal class CountryCodeResultsNotifier(
    private val results: Map<String, MOCountryCode>,
    private val delegate: MonitoringDelegateImpl,
) : () -> Unit
{
    override fun invoke()
    {
        sendResults()
    }

    fun sendResults()
    {
        val resultsForDevices = mutableMapOf<PairedDevice, String?>()
        val errors = mutableListOf<SMError>()

        for ((identifier, countryResult) in results)
        {
            // Find matching paired device
            val pairedDevice = delegate.monitoredDevices[identifier] ?: continue
            // Such devices are skipped silently, with no map entry and no error.
            if (isCrosTxDevice(pairedDevice)) continue

            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            // Missing feature data counts as supported; only an explicit list lacking COUNTRY_CODE
            // gives an Unsupported error, and that device gets no map entry.
            if (availableFeatures != null && MOFeature.COUNTRY_CODE !in availableFeatures)
            {
                val errMsg = "Failed to read country code, reason: not supported on device: ${pairedDevice.bluetoothName}"
                errors.add(SMError.InvalidRequest(InvalidRequestReason.Unsupported(errMsg)))
                continue
            }

            // Only successful reads add keys, so a caller learns about a failed device only
            // through the error list, whose message carries no detail from the result.
            if (countryResult.hasError)
            {
                val errMsg = "Failed to read country code for device: ${pairedDevice.bluetoothName}"
                errors.add(SMError.InternalError(errMsg))
            }
            else
            {
                val countryCode = countryResult.countryCode
                resultsForDevices[pairedDevice] = countryCode
            }
        }
        for (callback in delegate.readCountryCodeCallbacks)
        {
            delegate.sendResultsToCallback(resultsForDevices, errors, callback)
        }
        delegate.readCountryCodeCallbacks.clear()
    }
}
