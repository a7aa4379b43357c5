/*
 * Runs when a tap-sensitivity write finishes and turns the per-device responses into one error
 * list. A device whose known features lack TAP_SENSITIVITY gets an Unsupported error and its
 * response is not checked. Otherwise a response with hasError adds an InternalError. Every pending
 * callback receives the same list, after which the callbacks are cleared and the change listener
 * is notified.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.internal.TapSensitivityChangeListener
import com.galvemex.monitoring.MODeviceFeature
import com.galvemex.monitoring.MODeviceTapSensitivityResponse
import com.galvemex.monitoring.MOFeature

internal class TapSensitivityWriteCallback(
    private val results: Map<String, MODeviceTapSensitivityResponse>,
    private val delegate: MonitoringDelegateImpl
) : () -> Unit {
    override fun invoke() {
        val errors = mutableListOf<SMError>()
        results.forEach { entry ->
            val device = delegate.monitoredDevices[entry.key] as? PairedDevice ?: return@forEach
            // When the device's features are unknown (null map or no entry), the support check is
            // skipped and only hasError is tested.
            delegate.devicesFeatures?.get(device)?.availableFeatures?.let { features ->
                if (!features.contains(MOFeature.TAP_SENSITIVITY)) {
                    errors.add(
                        SMError.InvalidRequest(
                            InvalidRequestReason.Unsupported("Failed to writeTapSensitivity, reason: not supported on device: ${device.bluetoothName}")
                        )
                    )
                    return@forEach
                }
            }
            entry.value.takeIf { it.hasError }?.run {
                errors.add(SMError.InternalError("Failed to writeTapSensitivity for device: ${device.bluetoothName}"))
            }
        }
        delegate.updateTapSensitivityCallbacks.forEach { callback ->
            delegate.sendResultsToCallback(Unit, errors, callback)
        }
        // Clearing after delivery means each pending callback is answered exactly once.
        delegate.updateTapSensitivityCallbacks.clear()
        delegate.tapSensitivityChangeListener?.onTapSensitivityChanged()
    }
}
