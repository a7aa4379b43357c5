/*
 * Turns one batch of per-device auto-on read results, keyed by identifier, into a map of
 * PairedDevice to AutoOnState and delivers that map to every pending auto-on read callback held by
 * the delegate. sendResults resolves each identifier through the delegate's monitoredDevices and
 * devicesFeatures. It then passes the map through findMismatchesAndUpdateStates, answers every
 * callback and empties the callback list. The class is itself a no-argument function, so invoking
 * it runs the whole delivery.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.AutoOnState
import com.galvemex.mobilesdk.services.configuration.internal.findMismatchesAndUpdateStates
import com.galvemex.monitoring.MOAutoonstate
import com.galvemex.monitoring.MOFeature

internal class AutoOnStateResultsNotifier(
    private val results: Map<String, MOAutoonstate>,
    private val delegate: MonitoringDelegateImpl,
) : () -> Unit
{
    override fun invoke()
    {
        sendResults()
    }

    fun sendResults()
    {
        val resultsForDevices = mutableMapOf<PairedDevice, AutoOnState>()
        for ((identifier, deviceAutoOnStateResult) in results)
        {
            // An identifier with no monitored device is dropped, so that device gets no key in the
            // map rather than an ERROR entry.
            val pairedDevice = delegate.monitoredDevices[identifier] ?: continue
            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            // Missing feature data counts as supported: no devicesFeatures, no entry for the
            // device, or a null availableFeatures all fall through. Only an explicit list that
            // lacks AUTO_ON yields NOT_AVAILABLE, and that outcome wins over the result's error
            // flag.
            if (availableFeatures != null && MOFeature.AUTO_ON !in availableFeatures)
            {
                resultsForDevices[pairedDevice] = AutoOnState.NOT_AVAILABLE
                continue
            }
            if (deviceAutoOnStateResult.hasError)
            {
                resultsForDevices[pairedDevice] = AutoOnState.ERROR
            }
            else
            {
                val autoOnState =
                    if (deviceAutoOnStateResult.autoOnState) AutoOnState.ENABLED
                    else AutoOnState.DISABLED

                resultsForDevices[pairedDevice] = autoOnState
            }
        }
        (resultsForDevices as MutableMap<PairedDevice, AutoOnState?>).findMismatchesAndUpdateStates()
        for (callback in delegate.readAutoOnEnableStateCallbacks)
        {
            delegate.sendResultsToCallback(resultsForDevices, null, callback)
        }
        // Clearing after the loop means each waiting callback is answered once by this batch, and
        // a later read starts with an empty list.
        delegate.readAutoOnEnableStateCallbacks.clear()
    }
}
