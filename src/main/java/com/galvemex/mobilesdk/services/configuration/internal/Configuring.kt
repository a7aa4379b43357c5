/*
 * Declares the requests the SDK sends to the monitoring engine for device settings, plus the
 * listeners told after auto-on and tap sensitivity writes. The rest converts between the SDK's
 * per-device settings and the engine's types. Double tap controls are packed into one integer and
 * unpacked from it. Per-device maps are rekeyed by serial number before a write.
 * findMismatchesAndUpdateStates folds disagreeing reads from the devices into a single MISMATCH
 * state.
 */
package com.galvemex.mobilesdk.services.configuration.internal

import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.DoubleTapAction
import com.galvemex.mobilesdk.services.configuration.TapSensitivity
import com.galvemex.monitoring.MODoubleTapControl
import com.galvemex.monitoring.MOTapSensitivity

/**
 * The configuration requests to the monitoring engine; the answers come through the monitoring
 * delegate.
 */
internal interface Configuring {
    fun storeDevicesForConfiguring(devices: Pair<PairedDevice?, PairedDevice?>)
    fun readAvailableFeatures()
    fun readAutoOnState()
    fun writeAutoOnState(enabled: Boolean)
    fun readCountryCode()
    fun readHfpSupportWideBandSpeech()
    fun writeHfpSupportWideBandSpeech(enabled: Boolean)
    fun readDoubleTapControl()
    fun readCrosDoubleTapControl()
    fun writeDoubleTapControl(controls: Map<PairedDevice, DoubleTapControlModel>)
    fun writeCrosDoubleTapControl(controls: Map<PairedDevice, DoubleTapControlModel>)
    fun readTapSensitivity()
    fun writeTapSensitivity(sensitivities: Map<PairedDevice, TapSensitivity>)
    fun readRendezvousId()
    fun writeBootTimestamp()
    fun disableIBeaconUntilNextReboot()
}

/** Told when the devices' auto-on setting was written. */
interface AutoOnStateChangeListener {
    fun onAutoOnChanged()
}

/** Told when the devices' tap sensitivity was written. */
interface TapSensitivityChangeListener {
    fun onTapSensitivityChanged()
}

/**
 * A device's double tap control: the low four bits of the engine's action hold the double tap
 * action, bit 4 whether a double tap accepts or ends a call or accepts a stream.
 */
internal data class DoubleTapControlModel(val doubleTapAction: DoubleTapAction, val acceptEndCallOrAcceptStream: Boolean) {
    /**
     * Puts the action's ordinal in the low bits and sets 0x10 when the flag is on. For example,
     * ordinal 2 with the flag on gives 2 or 0x10 = 0x12 (18). The first argument is always false
     * here. The value comes back unchanged through from only while the ordinal stays below 16.
     */
    fun toMODoubleTapControl() =
        MODoubleTapControl(false, doubleTapAction.ordinal or (if (acceptEndCallOrAcceptStream) ACCEPT_END_CALL_OR_ACCEPT_STREAM else 0))

    companion object {
        private const val ACCEPT_END_CALL_OR_ACCEPT_STREAM = 0x10

        // Masks both fields out of the same integer and ignores higher bits. An action of 0x13
        // gives the entry at index 3 and a true flag; 0x03 gives index 3 and false.
        fun from(control: MODoubleTapControl) = DoubleTapControlModel(
            DoubleTapAction.entries[control.action and 0x0F], control.action and ACCEPT_END_CALL_OR_ACCEPT_STREAM != 0
        )
    }
}

/**
 * Rekeys each device's packed control by serial number for the engine. If two devices share a
 * serial number, only the last one's entry is kept.
 */
internal fun Map<PairedDevice, DoubleTapControlModel>.toMODoubleTapControls(): Map<String?, MODoubleTapControl?> =
    entries.associate { (device, control) -> device.serialNumber to control.toMODoubleTapControl() }

internal class TapSensitivityExtension {
    companion object {
        /**
         * Maps each sensitivity across by constant name. valueOf throws IllegalArgumentException
         * if the engine enum lacks a name that the SDK enum has.
         */
        fun Map<PairedDevice, TapSensitivity>.toMOTapSensitivity(): Map<String, MOTapSensitivity> =
            entries.associate { (device, sensitivity) -> device.serialNumber to MOTapSensitivity.valueOf(sensitivity.name) }
    }
}

/**
 * When the devices read different settings (one ENABLED, another DISABLED), each of them becomes
 * MISMATCH; other states stay.
 */
internal inline fun <reified S : Enum<S>> MutableMap<PairedDevice, S?>.findMismatchesAndUpdateStates() {
    // Names are compared because S may be any enum, and null and other states such as MISMATCH are
    // left out. Left ENABLED with right DISABLED gives a set of two. Two ENABLED reads give a set
    // of one, and nothing changes.
    val read = values.filter { it?.name == "ENABLED" || it?.name == "DISABLED" }.toSet()
    if (read.size > 1) {
        // enumValueOf throws IllegalArgumentException if S has no constant named MISMATCH.
        val mismatch = enumValueOf<S>("MISMATCH")
        // Only devices that read ENABLED or DISABLED are overwritten; the keys are copied into a
        // list before any value is set.
        keys.filter { this[it] in read }.forEach { this[it] = mismatch }
    }
}
