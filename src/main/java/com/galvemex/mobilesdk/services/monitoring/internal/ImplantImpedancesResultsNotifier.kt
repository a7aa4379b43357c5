/*
 * Turns a batch of per-device implant impedance measurement results into a map of PairedDevice to
 * a two-dimensional Int array plus an error list. It sends both to every pending impedance
 * callback on the delegate, then clears those callbacks. Each known device is classified in a
 * fixed order: first canceled, then unsupported, then finished or failed. Each device therefore
 * lands either in the map or as exactly one error.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MODeviceImplantImpedancesMeasurementResults
import com.galvemex.monitoring.MOFeature
import com.galvemex.monitoring.MOImplantMeasurementState

internal class ImplantImpedancesResultsNotifier(
    private val results: Map<String, MODeviceImplantImpedancesMeasurementResults>,
    private val delegate: MonitoringDelegateImpl,
) : () -> Unit
{
    override fun invoke()
    {
        sendResults()
    }

    fun sendResults()
    {
        val resultsForDevices = mutableMapOf<PairedDevice, Array<IntArray>>()
        val errors = mutableListOf<SMError>()
        for ((identifier, deviceMeasurementResults) in results)
        {
            val pairedDevice = delegate.monitoredDevices[identifier] ?: continue

            val deviceImplantMeasurementState =
                deviceMeasurementResults.implantImpedancesMeasurementResults?.implantMeasurementState
            // Cancellation is checked before feature support, so a canceled device that lacks the
            // feature still reports RequestCanceled. That error carries no device name, so several
            // canceled devices give indistinguishable errors.
            if (deviceMeasurementResults.wasCanceled)
            {
                errors.add(SMError.RequestCanceled())
                continue
            }

            val moDeviceFeatures = delegate.devicesFeatures?.get(pairedDevice)
            val availableFeatures = moDeviceFeatures?.availableFeatures
            if (availableFeatures != null && MOFeature.IMPLANT_IMPEDANCES_MEASUREMENT !in availableFeatures)
            {
                val errMsg = "Failed to measure implant impedances, reason: not supported on device: ${pairedDevice.bluetoothName}"
                errors.add(SMError.InvalidRequest(InvalidRequestReason.Unsupported(errMsg)))
                continue
            }

            // Any other state falls to the error branch. That includes null, which arises when the
            // results object is absent.
            if (deviceImplantMeasurementState == MOImplantMeasurementState.IMPEDANCE_MEASUREMENT_DONE)
            {
                val deviceImplantMeasurementResults = deviceMeasurementResults.implantImpedancesMeasurementResults
                val impedances = Array(deviceImplantMeasurementResults.impedances.size) { IntArray(0) }
                for (i in impedances.indices)
                {
                    impedances[i] = IntArray(deviceImplantMeasurementResults.impedances[0].size)
                }
                // Each row of device data is converted with toIntArray into its own IntArray,
                // replacing whatever was allocated for that index above. For example, two rows of
                // three values give an Array of two IntArrays of size three. Row order matches the
                // device data.
                for ((i, electrodeImpedances) in deviceImplantMeasurementResults.impedances.withIndex())
                {
                    impedances[i] = electrodeImpedances.toIntArray()
                }
                resultsForDevices[pairedDevice] = impedances
            }
            else
            {
                val errState = deviceImplantMeasurementState
                val errError = deviceMeasurementResults.implantImpedancesMeasurementResults?.implantMeasurementError
                // The state and the error are interpolated as they are, so a missing results
                // object gives a message ending in "state: null error: null".
                val errMsg = "Failed to measure impedances for device: ${pairedDevice.bluetoothName} state: $errState error: $errError"
                errors.add(SMError.InternalError(errMsg))
            }
        }
        for (callback in delegate.measureImplantImpedancesCallbacks)
        {
            // The map and the error list go together to each callback, so a batch can report
            // partial success.
            delegate.sendResultsToCallback(resultsForDevices, errors, callback)
        }
        delegate.measureImplantImpedancesCallbacks.clear()
    }
}
