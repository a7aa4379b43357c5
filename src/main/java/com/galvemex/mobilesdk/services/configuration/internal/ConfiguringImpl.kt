/*
 * Passes configuration reads and writes through to a MonitoringBridge built once from the
 * monitoring delegate, monitoring device, info database glue and handler. Write methods first
 * convert maps keyed by paired device into the bridge's own types. Read methods return nothing, so
 * any results must arrive through the bridge's other collaborators rather than from these calls.
 * Storing devices goes through the monitoring device, which passes the converted pair on to the
 * bridge in a callback.
 */
package com.galvemex.mobilesdk.services.configuration.internal

import android.os.Handler

import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.TapSensitivity
import com.galvemex.mobilesdk.services.configuration.internal.TapSensitivityExtension.Companion.toMOTapSensitivity
import com.galvemex.mobilesdk.services.monitoring.internal.InfoDbGlueMonitoring
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringDelegateImpl
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringDeviceImpl
import com.galvemex.monitoring.MonitoringBridge

import java.lang.ref.WeakReference

/**
 * Configuration related interaction between monitoring and configuration components.
 *
 * [ConfiguringImpl] wraps the [MonitoringBridge].
 *
 * @suppress
 */
internal class ConfiguringImpl(
    monitoringDelegateImpl: WeakReference<MonitoringDelegateImpl>,
    private val monitoringDeviceImpl: WeakReference<MonitoringDeviceImpl>,
    handler: Handler,
    infoDbGlueMonitoring: InfoDbGlueMonitoring
) : Configuring {

    /**
     * Construction throws IllegalArgumentException if either weak reference has already been
     * cleared, so this object cannot exist without a bridge.
     */
    private val monitoringBridge = MonitoringBridge(
        monitoringDelegateImpl.get() ?: throw IllegalArgumentException("monitoringDelegateImpl has been GC"),
        monitoringDeviceImpl.get() ?: throw IllegalArgumentException("monitoringDeviceImpl has been GC"),
        infoDbGlueMonitoring,
        handler
    )

    override fun storeDevicesForConfiguring(devices: Pair<PairedDevice?, PairedDevice?>) {
        // If the monitoring device has been collected, the call silently does nothing. A null side
        // of the pair passes a null mcDevice. The bridge stores devices only when the monitoring
        // device invokes the callback.
        monitoringDeviceImpl.get()?.storeDevicesForMonitoring(devices.first?.mcDevice, devices.second?.mcDevice) { mFirst, mSecond ->
            monitoringBridge.storeDevices(mFirst, mSecond)
        }
    }

    override fun readAvailableFeatures() {
        // Like every read here, this only triggers the bridge and returns no value.
        monitoringBridge.readAvailableFeatures()
    }

    override fun readAutoOnState() {
        monitoringBridge.readAutoonstate()
    }

    override fun writeAutoOnState(enabled: Boolean) {
        monitoringBridge.writeAutoonstate(enabled)
    }

    override fun readCountryCode() {
        monitoringBridge.readCountryCode()
    }

    override fun readHfpSupportWideBandSpeech() {
        monitoringBridge.readHfpSupportWideBandSpeech()
    }

    override fun writeHfpSupportWideBandSpeech(enabled: Boolean) {
        monitoringBridge.writeHfpSupportWideBandSpeech(enabled)
    }

    override fun readDoubleTapControl() {
        monitoringBridge.readDoubleTapControl()
    }

    override fun readCrosDoubleTapControl() {
        monitoringBridge.readCrosDoubleTapControl()
    }

    override fun writeDoubleTapControl(controls: Map<PairedDevice, DoubleTapControlModel>) {
        // This and the cros variant use the same conversion and differ only in the bridge method
        // they call.
        monitoringBridge.writeDoubleTapControl(doubleTapControls = controls.toMODoubleTapControls())
    }

    override fun writeCrosDoubleTapControl(controls: Map<PairedDevice, DoubleTapControlModel>) {
        monitoringBridge.writeCrosDoubleTapControl(doubleTapControls = controls.toMODoubleTapControls())
    }

    override fun readTapSensitivity() {
        monitoringBridge.readTapSensitivity()
    }

    override fun writeTapSensitivity(sensitivities: Map<PairedDevice, TapSensitivity>) {
        // The conversion comes from TapSensitivityExtension's companion.
        monitoringBridge.writeTapSensitivity(sensitivities.toMOTapSensitivity())
    }

    override fun readRendezvousId() {
        monitoringBridge.readRendezvousId()
    }

    override fun writeBootTimestamp() {
        monitoringBridge.writeBootTimestamp()
    }

    override fun disableIBeaconUntilNextReboot() {
        // This takes no device argument, unlike the iBeacon feature's per-device disable.
        monitoringBridge.disableIBeaconUntilNextReboot()
    }
}
