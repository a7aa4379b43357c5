/*
 * Provides the configuration service's per-setting device features on top of the monitoring
 * engine. Each feature sends its reads and writes through ConfigurationRequests.request, which
 * first lets the service refuse and then parks the callback in the delegate list that the engine's
 * answer is delivered to. The engine is asked through the bound Configuring call only when the
 * request is to go out. Features that keep an observable merge each successful read's per-device
 * answer into it, and writes leave it alone. The double tap action and
 * accept-end-call-or-accept-stream features share one DoubleTapCoordinator, which runs their
 * read-change-write cycles one after another so each keeps the other's change.
 */
package com.galvemex.mobilesdk.services.configuration.internal

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.isCrosDevice
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.AcceptEndCallOrAcceptStreamDeviceFeature
import com.galvemex.mobilesdk.services.configuration.AcceptEndCallOrAcceptStreamState
import com.galvemex.mobilesdk.services.configuration.AutoOnDeviceFeature
import com.galvemex.mobilesdk.services.configuration.AutoOnState
import com.galvemex.mobilesdk.services.configuration.BootTimestampDeviceFeature
import com.galvemex.mobilesdk.services.configuration.CountryCodeDeviceFeature
import com.galvemex.mobilesdk.services.configuration.DoubleTapAction
import com.galvemex.mobilesdk.services.configuration.DoubleTapActionDeviceFeature
import com.galvemex.mobilesdk.services.configuration.HfpWideBandDeviceFeature
import com.galvemex.mobilesdk.services.configuration.HfpWideBandState
import com.galvemex.mobilesdk.services.configuration.IBeaconDeviceFeature
import com.galvemex.mobilesdk.services.configuration.RendezvousIdDeviceFeature
import com.galvemex.mobilesdk.services.configuration.TapSensitivity
import com.galvemex.mobilesdk.services.configuration.TapSensitivityDeviceFeature
import com.galvemex.mobilesdk.services.configuration.ToggleDeviceFeature
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringDelegateImpl
import com.galvemex.mobilesdk.services.monitoring.internal.ResultCallback
import com.galvemex.mobilesdk.services.monitoring.internal.requestThroughDelegate
import com.galvemex.monitoring.MODoubleTapControl
import com.galvemex.monitoring.MOFeature
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A request through the monitoring engine: refused as the service decides, else the callback waits
 * in the delegate's list of its kind. A read asks the engine only when no read of its kind is
 * pending (one answer serves every waiting callback); a write always asks.
 */
internal open class ConfigurationRequests(internal val configService: ConfigurationServiceImpl) {
    /**
     * requestTag and feature go to the service's refusal check; callbacks picks the delegate list
     * that the answer is delivered to; ask is the Configuring call that reaches the engine, run
     * only when requestThroughDelegate sends the request out.
     */
    protected fun <T> request(
        requestTag: String,
        feature: MOFeature,
        result: ResultCallback<T>,
        callbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<T>>,
        isWrite: Boolean = false,
        ask: () -> Unit,
    ) = requestThroughDelegate(configService.handler, configService.monitoringDelegate,
        { configService.checkIfServiceCannotPerformRequest(requestTag, result, feature) }, result, callbacks, isWrite, ask)

    /**
     * Every feature's observable is built on the service's own handler and logger.
     */
    protected fun <T> observable(initial: T) = Observable(initial, configService.handler, configService.logger)
}

/** An on/off setting; [states] follows each read (READING while it runs). */
internal abstract class ToggleDeviceFeatureImpl<S>(
    configService: ConfigurationServiceImpl,
    private val name: String,
    private val feature: MOFeature,
    notStarted: S,
    private val reading: S,
) : ConfigurationRequests(configService), ToggleDeviceFeature<S> {
    /**
     * Starts with the devices the service holds at construction, each set to notStarted; a device
     * first seen in a read's answer is added by the map merge in read.
     */
    override val states = observable(configService.devices.value.associateWith { notStarted })

    /**
     * Each subclass binds these four hooks to its own pair of delegate lists and its own
     * Configuring read and write calls.
     */
    protected abstract val readCallbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Map<PairedDevice, S>>>
    protected abstract val writeCallbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Unit>>
    protected abstract fun askRead()
    protected abstract fun askWrite(enabled: Boolean)

    /** A failed read puts back the states it found. */
    override fun read(result: (AsyncResult<Map<PairedDevice, S>, SMError>) -> Unit) {
        // Snapshot taken when read is called, before ask sets READING. A success is merged onto
        // it, so a device missing from the answer goes back to its snapshot value and not to
        // READING: before {L: ENABLED, R: DISABLED} with answer {L: DISABLED} gives {L: DISABLED,
        // R: DISABLED}.
        val before = states.value
        request("read$name", feature, { answer: AsyncResult<Map<PairedDevice, S>, SMError> ->
            states.value = if (answer is AsyncResult.Success) before + answer.result else before
            result(answer)
        }, readCallbacks) {
            // Runs only when the request goes out, and marks every known device READING until the
            // answer comes back.
            states.value = states.value.mapValues { reading }
            askRead()
        }
    }

    /**
     * A write never touches states, which change only through read. Being a write, it asks the
     * engine even while another write of its kind is pending.
     */
    override fun write(enabled: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit) =
        request("write$name", feature, result, writeCallbacks, isWrite = true) { askWrite(enabled) }

    /**
     * Does nothing by default; AutoOnDeviceFeatureImpl overrides it to drop its listener.
     */
    open fun dispose() = Unit
}

/**
 * The name gives request tags readAutoOnState and writeAutoOnState.
 */
internal class AutoOnDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ToggleDeviceFeatureImpl<AutoOnState>(configService, "AutoOnState", MOFeature.AUTO_ON, AutoOnState.NOT_STARTED, AutoOnState.READING),
    AutoOnDeviceFeature {
    /**
     * The lambdas pick the delegate's lists at request time, so they always use the delegate that
     * is current then.
     */
    override val readCallbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Map<PairedDevice, AutoOnState>>> = { readAutoOnEnableStateCallbacks }
    override val writeCallbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Unit>> = { writeAutoOnEnableStateCallbacks }
    override fun askRead() = configuring.readAutoOnState()
    override fun askWrite(enabled: Boolean) = configuring.writeAutoOnState(enabled)

    /** Told after each write of the setting. */
    var autoOnStateChangeListener: AutoOnStateChangeListener?
        get() = configService.monitoringDelegate.get()?.autoOnStateChangeListener
        set(listener) {
            // With no delegate present, the getter gives null and the setter does nothing, so the
            // listener is not kept anywhere.
            configService.monitoringDelegate.get()?.autoOnStateChangeListener = listener
        }

    /**
     * Clears the listener on the delegate so it is no longer told of writes.
     */
    override fun dispose() {
        autoOnStateChangeListener = null
    }
}

/**
 * Same toggle flow as auto-on, with tags readHfpSupportWideBandSpeech and
 * writeHfpSupportWideBandSpeech and no listener.
 */
internal class HfpWideBandDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ToggleDeviceFeatureImpl<HfpWideBandState>(configService, "HfpSupportWideBandSpeech", MOFeature.HFP_SUPPORT_WIDE_BAND_SPEECH,
    HfpWideBandState.NOT_STARTED, HfpWideBandState.READING), HfpWideBandDeviceFeature {
    /**
     * Binds the delegate's wide band callback lists and the matching Configuring calls.
     */
    override val readCallbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Map<PairedDevice, HfpWideBandState>>> = { readHfpWideBandCallbacks }
    override val writeCallbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<Unit>> = { writeHfpWideBandCallbacks }
    override fun askRead() = configuring.readHfpSupportWideBandSpeech()
    override fun askWrite(enabled: Boolean) = configuring.writeHfpSupportWideBandSpeech(enabled)
}

internal class TapSensitivityDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ConfigurationRequests(configService), TapSensitivityDeviceFeature {
    /**
     * Each device starts at null, meaning not read yet; the explicit type arguments keep the map's
     * values nullable.
     */
    override val values = observable(configService.devices.value.associateWith<PairedDevice, TapSensitivity?> { null })

    /** Told after each write of the sensitivities. */
    var tapSensitivityChangeListener: TapSensitivityChangeListener?
        get() = configService.monitoringDelegate.get()?.tapSensitivityChangeListener
        set(listener) {
            configService.monitoringDelegate.get()?.tapSensitivityChangeListener = listener
        }

    /**
     * Only a success is merged into values, one device key at a time; a failure leaves values
     * unchanged and is passed on as is.
     */
    override fun read(result: (AsyncResult<Map<PairedDevice, TapSensitivity?>, SMError>) -> Unit) =
        request("readTapSensitivity", MOFeature.TAP_SENSITIVITY, { answer: AsyncResult<Map<PairedDevice, TapSensitivity?>, SMError> ->
            if (answer is AsyncResult.Success) values.value = values.value + answer.result
            result(answer)
        }, { readTapSensitivityCallbacks }, ask = configuring::readTapSensitivity)

    /**
     * Uses the delegate's updateTapSensitivityCallbacks list; values are not changed until the
     * next read.
     */
    override fun write(sensitivities: Map<PairedDevice, TapSensitivity>, result: (AsyncResult<Unit, SMError>) -> Unit) =
        request("writeTapSensitivity", MOFeature.TAP_SENSITIVITY, result, { updateTapSensitivityCallbacks }, isWrite = true) {
            configuring.writeTapSensitivity(sensitivities)
        }
}

/**
 * Read only and stateless: the engine's per-device answer, null for a device without a code, goes
 * straight to the caller.
 */
internal class CountryCodeDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ConfigurationRequests(configService), CountryCodeDeviceFeature {
    override fun read(result: (AsyncResult<Map<PairedDevice, String?>, SMError>) -> Unit) =
        request("readCountryCode", MOFeature.COUNTRY_CODE, result, { readCountryCodeCallbacks }, ask = configuring::readCountryCode)
}

/**
 * Same stateless pass-through read as the country code, on the rendezvous id feature.
 */
internal class RendezvousIdDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ConfigurationRequests(configService), RendezvousIdDeviceFeature {
    override fun read(result: (AsyncResult<Map<PairedDevice, String?>, SMError>) -> Unit) =
        request("readRendezvousId", MOFeature.RENDEZVOUS_ID, result, { readRendezvousIdCallbacks }, ask = configuring::readRendezvousId)
}

/** The boot time goes with the devices' time since reboot, which every device has: no feature gates it. */
internal class BootTimestampDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ConfigurationRequests(configService), BootTimestampDeviceFeature {
    /**
     * Runs on the service's handler. It uses the check that takes no feature, so only the
     * service's own state can refuse the request.
     */
    override fun write(result: (AsyncResult<Unit, SMError>) -> Unit) = asyncCond(configService.handler) {
        val refusal = configService.checkIfServiceCanPerformRequest("writeBootTimestamp")
        if (refusal is AsyncResult.Failure) return@asyncCond result(refusal)
        // With no delegate present, the write stops here without calling result.
        val waiting = configService.monitoringDelegate.get()?.writeBootTimestampCallbacks ?: return@asyncCond
        waiting += result
        // Every call asks the engine again; callbacks waiting in the list are not merged into one
        // request.
        configuring.writeBootTimestamp()
    }

    fun dispose() = Unit
}

internal class IBeaconDeviceFeatureImpl(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
) : ConfigurationRequests(configService), IBeaconDeviceFeature {
    /**
     * A write kind of request, so each call asks the engine.
     */
    override fun disableUntilNextReboot(result: (AsyncResult<Unit, SMError>) -> Unit) =
        request("disableIBeaconUntilNextReboot", MOFeature.I_BEACON, result, { disableIBeaconUntilNextRebootCallbacks }, isWrite = true,
            ask = configuring::disableIBeaconUntilNextReboot)
}

/**
 * The double tap action and the accept-end-call-or-accept-stream setting share one device object:
 * a write reads the devices' controls, changes its part and writes them back, one write at a
 * time. A CROS system uses the CROS double tap control.
 */
internal class DoubleTapCoordinator(
    private val configuring: Configuring,
    configService: ConfigurationServiceImpl,
    dispatcher: CoroutineDispatcher,
) : ConfigurationRequests(configService) {
    /**
     * Worked out again on each access from the service's current devices; a single CROS device
     * switches the whole pair to the CROS control.
     */
    private val isCros get() = configService.devices.value.any { it.isCrosDevice() }
    private val feature get() = if (isCros) MOFeature.CROS_DOUBLE_TAP_CONTROL else MOFeature.DOUBLE_TAP_CONTROL

    /**
     * Both features read through here into one delegate list, so while a read is pending one
     * engine answer serves the action read and the setting read. A null control stays null for
     * that device.
     */
    fun read(requestTag: String, result: (AsyncResult<Map<PairedDevice, DoubleTapControlModel?>, SMError>) -> Unit) =
        request(requestTag, feature, { answer: AsyncResult<Map<PairedDevice, MODoubleTapControl?>, SMError> ->
            result(
                when (answer) {
                    is AsyncResult.Success -> AsyncResult.Success(answer.result.mapValues { (_, control) -> control?.let { DoubleTapControlModel.from(it) } })
                    is AsyncResult.Failure -> AsyncResult.Failure(answer.error)
                }
            )
        }, { readDoubleTapControlCallbacks }) {
            // The same isCros test picks the engine call, so the call matches the feature given to
            // the refusal check.
            if (isCros) configuring.readCrosDoubleTapControl() else configuring.readDoubleTapControl()
        }

    /** The writes not yet answered, in order: each reads the controls only once the one before it was answered. */
    private val writes = ArrayDeque<() -> Unit>()

    /** [change] gives a device's new control, or null to leave the device as it is. */
    fun write(requestTag: String, change: (PairedDevice, DoubleTapControlModel) -> DoubleTapControlModel?, result: (AsyncResult<Unit, SMError>) -> Unit) =
        asyncCond(configService.handler) {
            // Runs once for each queued write, on read failure or when the write is answered. The
            // head is always the write that is running, so removeFirst drops that one. The next
            // write is posted to the handler, so it starts after this answer has been handled.
            val answered: (AsyncResult<Unit, SMError>) -> Unit = {
                writes.removeFirst()
                if (writes.isNotEmpty()) configService.handler.post { writes.first()() }
                result(it)
            }
            // The closure reads the controls only when its turn comes, so it changes what the
            // previous write left on the devices, not what they held when write was called.
            writes.addLast {
                read(requestTag) { answer ->
                    when (answer) {
                        is AsyncResult.Failure -> answered(AsyncResult.Failure(answer.error))
                        is AsyncResult.Success -> {
                            // A device is left out when its control is null or change returns
                            // null. With actions {left: NONE}, only left is written and right's
                            // control is not sent at all.
                            val controls = answer.result.mapNotNull { (device, control) -> control?.let { change(device, it) }?.let { device to it } }.toMap()
                            // answered is the write's callback, so the queue moves on only once
                            // the engine has answered this write.
                            request(requestTag, feature, answered, { writeDoubleTapControlCallbacks }, isWrite = true) {
                                if (isCros) configuring.writeCrosDoubleTapControl(controls) else configuring.writeDoubleTapControl(controls)
                            }
                        }
                    }
                }
            }
            // Starts the write at once only if nothing else was queued; otherwise the answered
            // callback of the write before it starts this one.
            if (writes.size == 1) writes.first()()
        }

    fun dispose() = Unit
}

internal class DoubleTapActionDeviceFeatureImpl(private val coordinator: DoubleTapCoordinator) :
    ConfigurationRequests(coordinator.configService), DoubleTapActionDeviceFeature {
    /**
     * Each device starts at null until a read reports its action.
     */
    override val states = observable(configService.devices.value.associateWith<PairedDevice, DoubleTapAction?> { null })

    /**
     * A success keeps only each control's action, merges it into states and passes it on; a
     * failure passes on only the error.
     */
    override fun read(result: (AsyncResult<Map<PairedDevice, DoubleTapAction?>, SMError>) -> Unit) =
        coordinator.read("readDoubleTapAction") { answer ->
            result(
                when (answer) {
                    is AsyncResult.Success -> answer.result.mapValues { it.value?.doubleTapAction }
                        .also { states.value = states.value + it }.let { AsyncResult.Success(it) }
                    is AsyncResult.Failure -> AsyncResult.Failure(answer.error)
                }
            )
        }

    /**
     * Devices absent from actions get null from change and are left as they are; the rest keep
     * every part of the control except the action.
     */
    override fun write(actions: Map<PairedDevice, DoubleTapAction>, result: (AsyncResult<Unit, SMError>) -> Unit) =
        coordinator.write("writeDoubleTapAction", { device, control -> actions[device]?.let { control.copy(doubleTapAction = it) } }, result)
}

internal class AcceptEndCallOrAcceptStreamDeviceFeatureImpl(private val coordinator: DoubleTapCoordinator) :
    ConfigurationRequests(coordinator.configService), AcceptEndCallOrAcceptStreamDeviceFeature {
    /**
     * Each device starts NOT_STARTED until the first read.
     */
    override val states = observable(configService.devices.value.associateWith { AcceptEndCallOrAcceptStreamState.NOT_STARTED })

    /**
     * The map is mutable with nullable values so that findMismatchesAndUpdateStates can work on it
     * in place; the !! after it fails if any value is still null.
     */
    override fun read(result: (AsyncResult<Map<PairedDevice, AcceptEndCallOrAcceptStreamState>, SMError>) -> Unit) =
        coordinator.read("readAcceptEndCallOrAcceptStream") { answer ->
            result(
                when (answer) {
                    is AsyncResult.Success -> answer.result.mapValuesTo(mutableMapOf<PairedDevice, AcceptEndCallOrAcceptStreamState?>()) { (_, control) ->
                        when (control?.acceptEndCallOrAcceptStream) {
                            // Covers both a device with no control and a control with no value for
                            // the flag.
                            null -> AcceptEndCallOrAcceptStreamState.ERROR
                            true -> AcceptEndCallOrAcceptStreamState.ENABLED
                            false -> AcceptEndCallOrAcceptStreamState.DISABLED
                        }
                    }.apply { findMismatchesAndUpdateStates() }.mapValues { it.value!! }
                        .also { states.value = states.value + it }.let { AsyncResult.Success(it) }
                    is AsyncResult.Failure -> AsyncResult.Failure(answer.error)
                }
            )
        }

    /**
     * Sets the same flag on every device that returned a control, leaving the action part of each
     * control unchanged.
     */
    override fun write(enabled: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit) =
        coordinator.write("writeAcceptEndCallOrAcceptStream", { _, control -> control.copy(acceptEndCallOrAcceptStream = enabled) }, result)
}
