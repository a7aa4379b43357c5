/*
 * Builds a map of PairedDevice to battery percentage from a batch of per-device battery results
 * and delivers it, with no error list, to every pending battery read callback before clearing
 * those callbacks. A null percentage stands for either of two cases: the device's known features
 * lack BATTERY_STATE, or its result is flagged with an error. Identifiers with no monitored device
 * are left out of the map.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MOBatterystate
import com.galvemex.monitoring.MOFeature

internal class BatteryStateResultsNotifier(
    private val results: Map<String, MOBatterystate>,
    private val delegate: MonitoringDelegateImpl,
) : () -> Unit
{
    override fun invoke()
    {
        sendResults()
    }

    fun sendResults()
    {
        val resultsForDevices = mutableMapOf<PairedDevice, Int?>()
        for ((identifier, batteryResult) in results)
        {
            val pairedDevice = delegate.monitoredDevices[identifier] ?: continue

            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            // With no feature data for the device, the feature is assumed present and the result
            // is read normally.
            if (availableFeatures != null && MOFeature.BATTERY_STATE !in availableFeatures)
            {
                resultsForDevices[pairedDevice] = null
                continue
            }

            if (batteryResult.hasError)
            {
                resultsForDevices[pairedDevice] = null
            }
            else
            {
                // The percentage is passed through unchanged; no range check is made here.
                resultsForDevices[pairedDevice] = batteryResult.getPercentage()
            }
        }
        for (callback in delegate.readBatteryResultCallbacks)
        {
            delegate.sendResultsToCallback(resultsForDevices, null, callback)
        }
        delegate.readBatteryResultCallbacks.clear()
    }
}
