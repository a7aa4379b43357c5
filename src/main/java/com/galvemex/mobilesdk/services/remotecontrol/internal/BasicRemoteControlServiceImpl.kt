/*
 * Implements both the basic and the advanced remote control service over a paired device set.
 * Start runs through checkAndStartService, marks the devices STARTING and starts the connection
 * service. Once that service reports Connected, the remote control model is built from the devices
 * and subscribed to. Every model change is re-read on the handler by update, which republishes
 * programs, levels, mute and persistency, and moves the service to RUNNING once every side's model
 * state is ready. Commands pass through whileRunning. Stop releases the model before stopping the
 * connection, and completes when the connection reports Disconnected.
 */
package com.galvemex.mobilesdk.services.remotecontrol.internal

import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.change
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.ServiceConnectionState
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.ConnectDeviceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.HasDevicesStartServiceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.NoBimodalHearingTypeStartServiceValidator
import com.galvemex.mobilesdk.services.remotecontrol.AdvancedRemoteControlService
import com.galvemex.mobilesdk.services.remotecontrol.AmbientBalanceModifier
import com.galvemex.mobilesdk.services.remotecontrol.CrosBalanceModifier
import com.galvemex.mobilesdk.services.remotecontrol.FactoryProgramType
import com.galvemex.mobilesdk.services.remotecontrol.FittedProgramType
import com.galvemex.mobilesdk.services.remotecontrol.MuteFeature
import com.galvemex.mobilesdk.services.remotecontrol.PersistencyFeature
import com.galvemex.mobilesdk.services.remotecontrol.PredefinedCustomProgramLocalisation
import com.galvemex.mobilesdk.services.remotecontrol.Program
import com.galvemex.mobilesdk.services.remotecontrol.ProgramType
import com.galvemex.mobilesdk.services.remotecontrol.TinnitusNoiserModifier
import com.galvemex.mobilesdk.services.remotecontrol.VcVolumeModifier
import com.galvemex.mobilesdk.services.remotecontrol.mobilecore.RCDeviceImpl
import com.galvemex.remotecontrol.TuningControl
import com.galvemex.remotecontrol.interfacemodel.RemoteControl
import com.galvemex.remotecontrol.interfacemodel.RemoteControlTrackableProperty
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.CustomPreset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.FactoryPreset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.Preset
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.PresetKitFeature
import com.galvemex.remotecontrol.interfacemodel.features.presetkit.presetfeatures.PresetTuningFeature
import com.galvemex.remotecontrol.Side as RCSide

/**
 * The remote control of a paired device set. Once all its devices are connected it initializes the
 * remote control model of [rcFactory] with them; the service runs once the model is in sync with
 * the devices, and every change of the model is published through the observables on the handler.
 */
internal class BasicRemoteControlServiceImpl(
    pairedDeviceSet: Set<PairedDevice>,
    requiredInterface: RequiredInterface,
    pairedDeviceStorage: PairedDeviceStorage,
    private val rcFactory: RemoteControlFactory,
    eventsValidators: List<ConnectDeviceValidator>,
) : BasicRemoteControlServiceBase(pairedDeviceSet, requiredInterface, pairedDeviceStorage, eventsValidators),
    AdvancedRemoteControlService {

    /** Names the fitted programs; the default names are the program types' descriptions. */
    var predefinedCustomProgramLocalisation: PredefinedCustomProgramLocalisation? = null

    /**
     * The model in use. It is non-null only between initializeRemoteControl and
     * releaseRemoteControl, and update and every command read it on the handler.
     */
    private var remoteControl: RemoteControl? = null
    /**
     * Held in a field so the very same function instance can be unsubscribed later. Each model
     * change is handed to asyncCond with the handler, and update runs there.
     */
    private val onRemoteControlChanged: (RemoteControlTrackableProperty) -> Unit = { asyncCond(handler) { update() } }

    /**
     * The checks the start path relies on, built from the paired set, the devices and this
     * service.
     */
    override val startServiceValidators = listOf(
        serviceStateStartServiceValidator,
        HasDevicesStartServiceValidator(pairedDeviceSet, this),
        NoBimodalHearingTypeStartServiceValidator(devices, logger)
    )

    /**
     * Both service roles are this one object, so advanced calls share its model and its state.
     */
    override val advancedRemoteControlService: AdvancedRemoteControlService get() = this
    /**
     * Each modifier reads and sets one TuningControl of the active preset, and update refreshes
     * all four from the same tuning.
     */
    override val vcVolume = ModifierImpl(TuningControl.VOLUME)
    override val ambientBalance = ModifierImpl(TuningControl.AMBIENT_BALANCE)
    override val crosBalance = ModifierImpl(TuningControl.CROS_BALANCE)
    override val tinnitusNoiser = ModifierImpl(TuningControl.TINNITUS_NOISER)
    override val mute = MuteFeatureImpl()
    /**
     * Mute and persistency are refreshed by update from the active preset. Persistency is
     * available only while a custom preset is active.
     */
    override val persistency = PersistencyFeatureImpl()
    /**
     * Unlike the other features, this one takes no part in update.
     */
    override val clarityControlFeature = ClarityControlFeatureImpl(handler, logger)

    /**
     * The connection-state observer is registered before the connection service starts, so the
     * Connected event that leads to initializeRemoteControl reaches onConnectionStateChanged.
     */
    override fun start(result: ((AsyncResult<Unit, SMError>) -> Unit)?, error: ((SMError) -> Unit)?) =
        checkAndStartService(result) {
            setErrorCallback(error)
            // Every device starts as STARTING and becomes RUNNING only in update, once the model
            // is ready.
            deviceStates.value = devices.value.associateWith { DeviceState.STARTING }
            observeConnectionServiceEvents(::onConnectionStateChanged)
            startConnectionService(result) {}
        }

    /**
     * A second stop is refused: while STOPPED or STOPPING, [result] gets InvalidState at once.
     * Stopping during STARTING is allowed.
     */
    override fun stop(result: ((AsyncResult<Unit, SMError>) -> Unit)?) = asyncCond(handler) {
        if (serviceState.value == ServiceState.STOPPED || serviceState.value == ServiceState.STOPPING) {
            result?.invoke(AsyncResult.Failure(SMError.InvalidRequest(InvalidRequestReason.InvalidState("The service is ${serviceState.value}."))))
            return@asyncCond
        }
        serviceState.value = ServiceState.STOPPING
        deviceStates.value = devices.value.associateWith { DeviceState.STOPPING }
        // Kept until onConnectionStateChanged sees Disconnected while STOPPING, then called once
        // and cleared.
        stopResultCallback = result
        // Releasing first clears remoteControl, so any model change still queued on the handler
        // makes update return at once.
        releaseRemoteControl()
        connectionService.stop()
        // When the connection is already disconnected, the stop is finished here instead of
        // waiting for a state event.
        if (connectionService.state.value.isDisconnected()) onConnectionStateChanged(connectionService.state.value)
    }

    /**
     * Unsubscribes and disposes the model through rcFactory before the base class disposes.
     */
    override fun dispose() {
        releaseRemoteControl()
        super.dispose()
    }

    /**
     * Connected builds the model only once per start, since remoteControl must be null and the
     * service STARTING. Disconnected finishes a stop only while STOPPING. Every other combination
     * is ignored.
     */
    private fun onConnectionStateChanged(state: ServiceConnectionState) {
        if (state is ServiceConnectionState.Connected && remoteControl == null && serviceState.value == ServiceState.STARTING) {
            initializeRemoteControl()
        } else if (state is ServiceConnectionState.Disconnected && serviceState.value == ServiceState.STOPPING) {
            // Unregistered first, so later connection events no longer reach this method.
            unregisterConnectionServiceEvents()
            serviceState.value = ServiceState.STOPPED
            deviceStates.value = devices.value.associateWith { DeviceState.STOPPED }
            // Cleared right after the call, so a later Disconnected cannot invoke the same
            // callback twice.
            stopResultCallback?.invoke(AsyncResult.Success(Unit))
            stopResultCallback = null
        }
    }

    /**
     * Subscribes before initializing the model, so changes raised during initialization already
     * reach update.
     */
    private fun initializeRemoteControl() {
        val remoteControl = rcFactory.getRemoteControl(devices.value)
        this.remoteControl = remoteControl
        remoteControl.propertyChanged.subscribe(onRemoteControlChanged)
        // Maps a side to its device adapter paired with the connection's client handle. The result
        // is null when no paired device has that side or the device has no mcDevice.
        val device = { side: Side ->
            devices.value.firstOrNull { it.side == side }?.let { paired ->
                paired.mcDevice?.let { RCDeviceImpl(it) to connectionService.clientHandles.getValue(paired) }
            }
        }
        logger.debug(getTAG(), "Initialize the remote control.")
        // The trailing lambda names presets by purpose: the localisation when one is set, else the
        // fitted type's description. For example, a purpose past the last FittedProgramType entry
        // is named as UNDEFINED.
        remoteControl.initialize(SideRelated.Individual(device(Side.LEFT), device(Side.RIGHT))) { purpose ->
            fittedType(purpose).let { predefinedCustomProgramLocalisation?.localise(it) ?: it.description }
        }
    }

    /**
     * With no model this only clears the field. Disposal goes through rcFactory with the current
     * devices, not through the model itself.
     */
    private fun releaseRemoteControl() {
        remoteControl?.propertyChanged?.unsubscribe(onRemoteControlChanged)
        remoteControl?.let { rcFactory.disposeRemoteControl(devices.value) }
        remoteControl = null
    }

    /** Takes the state of the remote control model into the observables. */
    private fun update() {
        // Once the model is released, nothing is published.
        val remoteControl = remoteControl ?: return
        // Only sides with a model state count. With no state at all, ready is false and the
        // service stays STARTING.
        val states = listOfNotNull(remoteControl.modelState.lvalue, remoteControl.modelState.rvalue)
        val ready = states.isNotEmpty() && states.all(ReadyModelStateCheck)
        remoteControl.presetKit?.value?.let { update(it) }
        // Advanced operations follow readiness both ways and become unavailable again when any
        // known side stops being ready.
        advancedRemoteControlServiceAvailable.change(ready)
        // The service runs once the model is ready, with its programs and levels already published.
        if (ready && serviceState.value == ServiceState.STARTING) {
            serviceState.value = ServiceState.RUNNING
            deviceStates.value = devices.value.associateWith { DeviceState.RUNNING }
        }
    }

    private fun update(presetKit: PresetKitFeature) {
        // Every preset is offered both as a program and as an activatable program.
        val programs = presetKit.presets.map { it.toProgram() }
        this.programs.change(programs)
        activatablePrograms.change(programs)
        // The toggle order keeps only ids that match a preset. For example, ordering [3, 9, 1]
        // with presets 1 and 3 yields programs 3 then 1.
        programsOnToggle.change(presetKit.toggleSequenceOrdering.mapNotNull { id -> programs.firstOrNull { it.id == id } })
        activeProgram.change(presetKit.active.toProgram())
        listOf(vcVolume, ambientBalance, crosBalance, tinnitusNoiser).forEach { it.update(presetKit.active.tuning) }
        mute.update(presetKit.active.tuning)
        // Persisting needs a custom preset, so availability follows the active preset's type.
        persistency.available.change(presetKit.active is CustomPreset)
    }

    /**
     * The purpose indexes FittedProgramType.entries by position, and any index outside them,
     * negative or too large, becomes UNDEFINED.
     */
    private fun fittedType(purpose: Int) = FittedProgramType.entries.getOrElse(purpose) { FittedProgramType.UNDEFINED }

    /**
     * A custom preset carries its name in its type. A factory purpose outside
     * FactoryProgramType.entries falls back to Fitted UNDEFINED, and any other preset maps through
     * fittedType.
     */
    private fun Preset.toProgram() = Program(id, name, when (this) {
        is CustomPreset -> ProgramType.Custom(name)
        is FactoryPreset -> FactoryProgramType.entries.getOrNull(purpose)?.let { ProgramType.Factory(it) } ?: ProgramType.Fitted(FittedProgramType.UNDEFINED)
        else -> ProgramType.Fitted(fittedType(purpose))
    })

    /** Runs [work] with the presets on the handler while the service runs; otherwise [result] gets InvalidState. */
    private fun whileRunning(result: (AsyncResult<Unit, SMError>) -> Unit, work: (PresetKitFeature) -> Unit) = asyncCond(handler) {
        val presetKit = remoteControl?.presetKit?.value
        // A disposed service, a service that is not RUNNING and a model without a preset kit all
        // get the same failure, and work never runs.
        if (checkAndLogIfDisposed() || serviceState.value != ServiceState.RUNNING || presetKit == null) {
            result(AsyncResult.Failure(SMError.InvalidRequest(InvalidRequestReason.InvalidState("The service is not running."))))
        } else {
            work(presetKit)
        }
    }

    /**
     * Turns [result] into the completion callback the model's operations take, and it always
     * reports Success.
     */
    private fun done(result: (AsyncResult<Unit, SMError>) -> Unit): () -> Unit = { result(AsyncResult.Success(Unit)) }

    private fun fail(result: (AsyncResult<Unit, SMError>) -> Unit, reason: InvalidRequestReason) =
        result(AsyncResult.Failure(SMError.InvalidRequest(reason)))

    /**
     * The preset is matched by id alone, so a Program with an outdated name or type still matches.
     * An id with no match gets Unavailable.
     */
    override fun setActiveProgram(program: Program, result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
        presetKit.presets.firstOrNull { it.id == program.id }?.activate(done(result))
            ?: fail(result, InvalidRequestReason.Unavailable("There is no program ${program.id}."))
    }

    /**
     * Only a preset with a customization can be deleted. An unknown id gets the same Unsupported
     * reply as a non-custom preset.
     */
    override fun delete(program: Program, result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
        presetKit.presets.firstOrNull { it.id == program.id }?.customization?.delete(done(result))
            ?: fail(result, InvalidRequestReason.Unsupported("Program ${program.id} is not a custom program."))
    }

    /**
     * As with delete, an unknown id and a non-custom preset both get Unsupported.
     */
    override fun rename(program: Program, name: String, result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
        presetKit.presets.firstOrNull { it.id == program.id }?.customization?.update(name, done(result))
            ?: fail(result, InvalidRequestReason.Unsupported("Program ${program.id} is not a custom program."))
    }

    /**
     * Clones the active preset under [name], and [result] gets Success when the model calls back.
     */
    override fun addCustomProgram(name: String, result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
        presetKit.active.cloneable.cloneAsCustomPreset(name, done(result))
    }

    /** A level of the devices; the allowed levels are those every side allows. */
    inner class ModifierImpl(private val control: TuningControl) :
        VcVolumeModifier, AmbientBalanceModifier, CrosBalanceModifier, TinnitusNoiserModifier {
        override val levels: Observable<Map<Side, Int>> = Observable(emptyMap(), handler, logger)
        override val range: Observable<IntRange?> = Observable(null, handler, logger)
        /**
         * Becomes true only when the common range spans more than one value.
         */
        override val available: Observable<Boolean> = Observable(false, handler, logger)

        fun update(tuning: PresetTuningFeature) {
            val sides = devices.value.map { it.side }
            // A side whose tuning has no level for this control is left out of the map.
            levels.change(sides.mapNotNull { side -> tuning.level(side.toRCSide(), control)?.let { side to it } }.toMap())
            val ranges = sides.mapNotNull { tuning.range(it.toRCSide(), control) }
            // The common range runs from the largest minimum to the smallest maximum. For example,
            // left 0..10 and right 2..12 give 2..10, while 0..3 and 5..8 give 5..3, which holds no
            // level.
            range.change(ranges.takeIf { it.isNotEmpty() }?.let { all -> all.maxOf { it.first }..all.minOf { it.last } })
            // A single-value range such as 4..4, an empty one, or none at all leaves the control
            // unavailable.
            available.change(range.value?.let { it.first < it.last } == true)
        }

        override fun set(side: Side?, level: Int, result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
            val range = range.value
            // Checked against the published common range, so a level valid on one side only fails
            // before reaching the device. For example, 11 with range 2..10 gives OutOfRange.
            if (range == null || level !in range) {
                result(AsyncResult.Failure(SMError.InvalidArgument(InvalidArgumentReason.OutOfRange("$level is out of $range."))))
            } else {
                // A null side is passed on as null, which the Modifier contract reads as both
                // sides.
                presetKit.active.tuning.set(side?.toRCSide(), control, level, done(result))
            }
        }
    }

    /**
     * Mute is a TuningControl level on each side, where 1 means muted.
     */
    inner class MuteFeatureImpl : MuteFeature {
        override val muted: Observable<Boolean?> = Observable(null, handler, logger)
        override val available: Observable<Boolean> = Observable(false, handler, logger)

        fun update(tuning: PresetTuningFeature) {
            val levels = devices.value.mapNotNull { tuning.level(it.side.toRCSide(), TuningControl.MUTE) }
            // Muted as soon as any side reports 1, so left 1 and right 0 shows muted. With no side
            // reporting, muted is null and the feature unavailable.
            muted.change(levels.takeIf { it.isNotEmpty() }?.any { it == 1 })
            available.change(levels.isNotEmpty())
        }

        /**
         * Always writes both sides at once, 1 for muted and 0 otherwise.
         */
        override fun set(muted: Boolean, result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
            presetKit.active.tuning.set(null, TuningControl.MUTE, if (muted) 1 else 0, done(result))
        }
    }

    inner class PersistencyFeatureImpl : PersistencyFeature {
        override val available: Observable<Boolean> = Observable(false, handler, logger)

        /**
         * Calls the active preset's customization update with its unchanged name. Without a
         * customization, the result is Unavailable.
         */
        override fun persist(result: (AsyncResult<Unit, SMError>) -> Unit) = whileRunning(result) { presetKit ->
            presetKit.active.let { active -> active.customization?.update(active.name, done(result)) }
                ?: fail(result, InvalidRequestReason.Unavailable("No custom program is active."))
        }
    }

    /**
     * Every side other than LEFT maps to RCSide.RIGHT.
     */
    private fun Side.toRCSide() = if (this == Side.LEFT) RCSide.LEFT else RCSide.RIGHT
}
