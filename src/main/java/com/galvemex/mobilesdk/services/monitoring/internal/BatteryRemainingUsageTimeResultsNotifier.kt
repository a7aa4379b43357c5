/*
 * Maps a batch of per-device remaining-usage-time results, keyed by identifier, to PairedDevice
 * keys. It hands the same map to each pending remaining-usage-time callback on the delegate, then
 * empties that callback list. Each value is either a converted BatteryRemainingUsageTime or null,
 * and no error list is sent.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.monitoring.BatteryRemainingUsageTime
import com.galvemex.monitoring.MODeviceBatteryRemainingUsageTime
import com.galvemex.monitoring.MOFeature

internal class BatteryRemainingUsageTimeResultsNotifier(
    private val results: Map<String, MODeviceBatteryRemainingUsageTime>,
    private val delegate: MonitoringDelegateImpl,
) : () -> Unit
{
    override fun invoke()
    {
        sendResults()
    }

    fun sendResults()
    {
        val resultsForDevices = mutableMapOf<PairedDevice, BatteryRemainingUsageTime?>()
        for ((identifier, batteryResult) in results)
        {
            // An unknown identifier leaves no key at all, unlike an unsupported or failed device,
            // which gets a null value.
            val pairedDevice = delegate.monitoredDevices[identifier] ?: continue

            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            if (availableFeatures != null && MOFeature.BATTERY_REMAINING_USAGE_TIME !in availableFeatures)
            {
                // Null is used both here and for a device error, so a caller cannot tell an
                // unsupported feature from a failed read.
                resultsForDevices[pairedDevice] = null
                continue
            }
            if (batteryResult.hasError)
            {
                resultsForDevices[pairedDevice] = null
            }
            else
            {
                // The raw value is read and converted only when hasError is false.
                val moBatteryRemainingUsageTime = batteryResult.getBatteryRemainingUsageTime()
                resultsForDevices[pairedDevice] =
                    moBatteryRemainingUsageTime.toBatteryRemainingUsageTime()
            }
        }
        for (callback in delegate.readBatteryRemainingUsageTimeResultCallbacks)
        {
            delegate.sendResultsToCallback(resultsForDevices, null, callback)
        }
        delegate.readBatteryRemainingUsageTimeResultCallbacks.clear()
    }
}
