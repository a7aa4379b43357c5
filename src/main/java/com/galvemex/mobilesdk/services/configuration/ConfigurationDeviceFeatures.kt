/*
 * Declares the configuration features a service offers over its devices: on/off settings that
 * share ToggleDeviceFeature, the double tap action and tap sensitivity set per device, a read-only
 * country code and rendezvous id, and two write-only commands. Every call answers through a
 * callback with an AsyncResult. The features that keep state also publish the latest read results
 * in an observable keyed by paired device.
 */
package com.galvemex.mobilesdk.services.configuration

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice

/**
 * A setting of the devices that is on or off. [states] holds each device's last read state
 * (NOT_STARTED before the first read, READING while one runs; MISMATCH when the devices differ).
 */
interface ToggleDeviceFeature<S> {
    val states: Observable<Map<PairedDevice, S>>

    /**
     * The callback gets the value read for each device; the implementations also merge those
     * values into states.
     */
    fun read(result: (AsyncResult<Map<PairedDevice, S>, SMError>) -> Unit)

    /** Writes the setting to every device of the service. */
    fun write(enabled: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit)
}

interface AutoOnDeviceFeature : ToggleDeviceFeature<AutoOnState>

interface HfpWideBandDeviceFeature : ToggleDeviceFeature<HfpWideBandState>

interface AcceptEndCallOrAcceptStreamDeviceFeature : ToggleDeviceFeature<AcceptEndCallOrAcceptStreamState>

/** The action a double tap starts, per device; null where the device could not give it. */
interface DoubleTapActionDeviceFeature {
    val states: Observable<Map<PairedDevice, DoubleTapAction?>>

    fun read(result: (AsyncResult<Map<PairedDevice, DoubleTapAction?>, SMError>) -> Unit)

    /**
     * Only the devices in the map are changed; the other devices keep their action.
     */
    fun write(actions: Map<PairedDevice, DoubleTapAction>, result: (AsyncResult<Unit, SMError>) -> Unit)
}

interface TapSensitivityDeviceFeature {
    /**
     * A device's entry stays null until a read gives it a value.
     */
    val values: Observable<Map<PairedDevice, TapSensitivity?>>

    fun read(result: (AsyncResult<Map<PairedDevice, TapSensitivity?>, SMError>) -> Unit)

    fun write(sensitivities: Map<PairedDevice, TapSensitivity>, result: (AsyncResult<Unit, SMError>) -> Unit)
}

/** The country code the devices were fitted for. */
interface CountryCodeDeviceFeature {
    fun read(result: (AsyncResult<Map<PairedDevice, String?>, SMError>) -> Unit)
}

/** The devices' rendezvous id, as hex text. */
interface RendezvousIdDeviceFeature {
    fun read(result: (AsyncResult<Map<PairedDevice, String?>, SMError>) -> Unit)
}

/** Tells the devices the time they booted, from the phone's clock. */
interface BootTimestampDeviceFeature {
    fun write(result: (AsyncResult<Unit, SMError>) -> Unit)
}

interface IBeaconDeviceFeature {
    /** Stops the devices' iBeacon advertising until they reboot. */
    fun disableUntilNextReboot(result: (AsyncResult<Unit, SMError>) -> Unit)
}
