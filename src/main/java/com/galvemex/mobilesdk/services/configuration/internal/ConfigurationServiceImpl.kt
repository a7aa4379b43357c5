/*
 * Runs the configuration service for up to two paired hearing devices. It owns a connection
 * service, a native monitoring delegate and device held only by weak reference, and a Configuring
 * object that the per-feature objects use to read and write settings. Construction posts the
 * devices to the delegate and to Configuring. The delegate's add-device results then trigger a
 * read of each device's available features into devicesFeaturesState. start passes through
 * checkAndStartService and starts the connection service, whose state events drive the per-device
 * states, move the service from STARTING to RUNNING, and finish a pending stop from STOPPING to
 * STOPPED. The two checkIfService... methods gate feature requests on disposal, RUNNING state, a
 * live delegate, feature support and CROS restrictions.
 */
package com.galvemex.mobilesdk.services.configuration.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.isBlockedForCros
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.common.internal.toLeftAndRightPair
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.CrosIdentification
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.common.internal.BaseDeviceServiceImpl
import com.galvemex.mobilesdk.services.common.internal.ConnectionService
import com.galvemex.mobilesdk.services.common.internal.ConnectionUsage
import com.galvemex.mobilesdk.services.common.internal.DeviceConnectionState
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.ServiceConnectionState
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.NativeMonitoringDeviceImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.toMonitoringDeviceState
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.ConnectDeviceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.DevicesAddedStartServiceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.StartServiceValidator
import com.galvemex.mobilesdk.services.configuration.ConfigurationService
import com.galvemex.mobilesdk.services.configuration.autoon.internal.AutoOnFeatureImpl
import com.galvemex.mobilesdk.services.configuration.doubletapcontrol.internal.DoubleTapActionFeatureImpl
import com.galvemex.mobilesdk.services.configuration.ibeacon.internal.IBeaconFeatureImpl
import com.galvemex.mobilesdk.services.monitoring.internal.InfoDbGlueMonitoring
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringDelegateImpl
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringDeviceImpl
import com.galvemex.monitoring.MODeviceFeature
import com.galvemex.monitoring.MODeviceResult
import com.galvemex.monitoring.MOFeature
import com.galvemex.nativemonitoring.services.configuration.ConfigurationService as NativeMonitoringConfigurationService

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/**
 * Acts as the configuration service and also as a coroutine scope. The constructor defaults chain
 * together: the strong delegate and device parameters feed the weak references, and those weak
 * references feed ConfiguringImpl. Overriding any one default therefore changes what the later
 * defaults receive.
 */
internal class ConfigurationServiceImpl internal constructor(
    devicesToUse: Set<PairedDevice>,
    requiredInterface: RequiredInterface,
    pairedDeviceStorage: PairedDeviceStorage,
    connectDeviceValidators: List<ConnectDeviceValidator>,
    dispatcher: CoroutineDispatcher,
    infoDbGlueMonitoring: InfoDbGlueMonitoring,
    private val monitoringConfigurationService: NativeMonitoringConfigurationService,
    // The new delegate and device are held here while the service is built: a weak reference alone
    // lets them be collected before the bridge takes them.
    monitoringDelegateImpl: MonitoringDelegateImpl = MonitoringDelegateImpl(
        requiredInterface.handler
    ),
    internal val monitoringDelegate: WeakReference<MonitoringDelegateImpl> = WeakReference(monitoringDelegateImpl),
    connectionService: ConnectionService = ConnectionService(
        devices = devicesToUse,
        logger = requiredInterface.logger,
        handler = requiredInterface.handler,
        connectionUsage = ConnectionUsage.Standard,
        pairedDeviceStorage = pairedDeviceStorage,
        connectDeviceValidators = connectDeviceValidators,
    ),
    newMonitoringDevice: MonitoringDeviceImpl = MonitoringDeviceImpl(
        requiredInterface.handler,
        requiredInterface.logger
    ),
    monitoringDeviceImpl: WeakReference<MonitoringDeviceImpl> = WeakReference(newMonitoringDevice),
    private val configuring: Configuring = ConfiguringImpl(
        monitoringDelegateImpl = monitoringDelegate,
        monitoringDeviceImpl = monitoringDeviceImpl,
        handler = requiredInterface.handler,
        infoDbGlueMonitoring = infoDbGlueMonitoring
    )
) : BaseDeviceServiceImpl(
    devices = devicesToUse,
    logger = requiredInterface.logger,
    handler = requiredInterface.handler,
    connectionService = connectionService,
), ConfigurationService, CoroutineScope {
    // The scope has its own Job. stop only cancels its children, so the scope can be used again
    // after a restart. dispose cancels the Job itself, which ends the scope for good.
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    // Becomes true when any add-device result is a failure. The start validator reads it. Nothing
    // in this class resets it, so one failure affects every later start of this instance.
    private val hadErrorAddingDevice = Observable<Boolean>(
        initialValue = false,
        handler = handler,
        logger = logger
    )

    // Built on first use, so it always captures the hadErrorAddingDevice observable created above.
    private val devicesAddedStartServiceValidator by lazy {
        DevicesAddedStartServiceValidator(hadErrorAddingDevice, logger)
    }

    // Starts with an empty list for every device, so every feature counts as unsupported until a
    // feature read succeeds. A successful read replaces the whole map, with keys taken from
    // devices.value.
    internal val devicesFeaturesState: Observable<Map<PairedDevice, MutableList<MOFeature>>> =
        Observable(
            initialValue = devicesToUse.associateWith { mutableListOf() },
            handler = handler,
            logger = logger
        )

    // Only cleared here, when a stop completes.
    private var doubleTapControls: MutableMap<PairedDevice, DoubleTapControlModel> = mutableMapOf()

    // Every device maps to STOPPED. An empty device set gives an empty map. This instance is
    // assigned back to deviceStates when a stop completes.
    private val defaultDeviceStates = createDefaultDeviceStateMap(devicesToUse)
    // One coordinator is shared by acceptEndCallOrAcceptStream and doubleTapAction, so both
    // features go through the same double-tap state.
    private val doubleTapCoordinator = DoubleTapCoordinator(
        configuring = configuring,
        configService = this,
        dispatcher = dispatcher
    )

    @Deprecated("This property is deprecated and it will be removed in the next major release.",
        ReplaceWith("autoOnFeature")
    )
    // The eager features receive this while construction is still running. Fields declared further
    // down, such as startServiceValidators, are not yet set when their constructors run.
    override val autoOn: AutoOnDeviceFeatureImpl = AutoOnDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    // Built lazily from the native monitoring service and bound to the device set given at
    // construction, not to later values of devices.
    override val autoOnFeature: AutoOnFeatureImpl by lazy {
        AutoOnFeatureImpl(
            autoOnFeature = monitoringConfigurationService.autoOn,
            primaryDevices = devicesToUse,
            dispatcher = dispatcher,
            handler = handler,
            logger = logger
        )
    }

    // Shares doubleTapCoordinator with doubleTapAction, so the two are not independent.
    override val acceptEndCallOrAcceptStream: AcceptEndCallOrAcceptStreamDeviceFeatureImpl =
        AcceptEndCallOrAcceptStreamDeviceFeatureImpl(doubleTapCoordinator)

    // Unlike its neighbours, countryCode is not disposed in dispose.
    override val countryCode: CountryCodeDeviceFeatureImpl = CountryCodeDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    @Deprecated("This property is deprecated and it will be removed in the next major release.",
        ReplaceWith("doubleTapActionFeature")
    )
    override val doubleTapAction: DoubleTapActionDeviceFeatureImpl =
        DoubleTapActionDeviceFeatureImpl(doubleTapCoordinator)

    // Lazy like autoOnFeature. It also reads the native monitoring devices list when it is first
    // built.
    override val doubleTapActionFeature: DoubleTapActionFeatureImpl by lazy {
        DoubleTapActionFeatureImpl(
            doubleTapAction = monitoringConfigurationService.doubleTapAction,
            pairedDevices = devicesToUse,
            monitoringDevices = monitoringConfigurationService.monitoringDevices,
            dispatcher = dispatcher,
            handler = handler,
            logger = logger
        )
    }

    override val bootTimestamp: BootTimestampDeviceFeatureImpl = BootTimestampDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    @Deprecated("This property is deprecated and it will be removed in the next major release.",
        ReplaceWith("iBeaconFeature")
    )
    override val iBeacon: IBeaconDeviceFeatureImpl = IBeaconDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    // Lazy like doubleTapActionFeature, and wired to the same native monitoring devices list.
    override val iBeaconFeature: IBeaconFeatureImpl by lazy {
        IBeaconFeatureImpl(
            iBeacon = monitoringConfigurationService.iBeacon,
            pairedDevices = devicesToUse,
            monitoringDevices = monitoringConfigurationService.monitoringDevices,
            dispatcher = dispatcher,
            handler = handler,
            logger = logger
        )
    }

    // Each of the remaining eager features goes through the shared configuring object and this
    // service for its checks.
    override val hfpWideBand: HfpWideBandDeviceFeatureImpl = HfpWideBandDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    override val tapSensitivity: TapSensitivityDeviceFeatureImpl = TapSensitivityDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    override val rendezvousId: RendezvousIdDeviceFeatureImpl = RendezvousIdDeviceFeatureImpl(
        configuring = configuring,
        configService = this,
    )

    // Runs after every property above has been initialised. It throws for more than two devices,
    // which aborts construction.
    init {
        storeDevicesForConfiguring()
    }

    // Set only after the init block has run. Holds the add-device validator and
    // serviceStateStartServiceValidator.
    override val startServiceValidators: List<StartServiceValidator> =
        listOf<StartServiceValidator>(
            devicesAddedStartServiceValidator, serviceStateStartServiceValidator
        )

    // The service is started by the lambda passed to checkAndStartService. Connection events are
    // registered only from the continuation of startConnectionService, so registration comes after
    // the connection service has been started.
    override fun start(
        result: ((AsyncResult<Unit, SMError>) -> Unit)?,
        error: ((SMError) -> Unit)?
    ) {
        logger.debug(TAG, "Received request to start ConfigurationService")
        // Stored before any check runs, so the error callback is in place even when the start is
        // refused.
        setErrorCallback(error = error)

        checkAndStartService(result) {
            startConnectionService(result) { registerConnectionServiceEvents() }
        }
    }

    override fun stop(result: ((AsyncResult<Unit, SMError>) -> Unit)?) {
        logger.debug(TAG, "Received request to stop ConfigurationService")
        // Throws straight away on a disposed service. Disposal is checked again inside the posted
        // block, because dispose can run before that block does.
        throwIfDisposed()

        asyncCond(handler) {
            if (checkAndLogIfDisposed("Cannot stop the ConfigurationService, reason: service is disposed")) {
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            reason = InvalidRequestReason.InvalidState(
                                "Cannot stop the ConfigurationService, reason: service is disposed"
                            )
                        )
                    )
                )
                return@asyncCond
            }

            // Only STARTING and RUNNING can be stopped. A second stop while STOPPING is refused,
            // which keeps it from replacing the stored stopResultCallback.
            if (serviceState.value !in setOf(ServiceState.STARTING, ServiceState.RUNNING)) {
                val message = "Cannot stop ConfigurationService, reason: service already stopping/stopped"
                logger.debug(TAG, message)
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            reason = InvalidRequestReason.InvalidState(
                                message
                            )
                        )
                    )
                )
            } else {
                // If the connection is already down, no Disconnected transition is awaited. The
                // stop finishes here: the connection service is stopped, child coroutines are
                // cancelled, and the result succeeds at once. Connection events stay registered
                // and deviceStates is not reset on this path.
                if (connectionService.state.value.isDisconnected()) {
                    logger.debug(
                        TAG,
                        "ConnectionService is disconnected. Stop it anyway to release connections."
                    )
                    connectionService.stop()

                    coroutineContext.cancelChildren()

                    setServiceState(ServiceState.STOPPED)
                    result?.invoke(AsyncResult.Success(Unit))
                } else {
                    logger.debug(TAG, "Stopping ConfigurationService")
                    // The callback is stored before connectionService.stop() is called.
                    // handleServiceConnectionStateDisconnected then completes the stop when it
                    // sees STOPPING.
                    stopResultCallback = result
                    setServiceState(ServiceState.STOPPING)
                    connectionService.stop()
                }
            }
        }
    }

    // Runs synchronously on the handler and is idempotent. A second call only logs.
    override fun dispose() {
        syncCond(handler) {
            if (disposed) {
                logger.debug(
                    TAG,
                    "Ignoring request to dispose the service, reason: already disposed"
                )
                return@syncCond
            }
            logger.debug(
                TAG,
                "Disposing the service"
            )
            // The base is disposed first, then the eager features and the coordinator.
            super.dispose()
            autoOn.dispose()
            doubleTapCoordinator.dispose()
            bootTimestamp.dispose()
            hfpWideBand.dispose()

            // Skipped if the delegate has already been collected.
            monitoringDelegate.get()?.clearAll()

            // Reading these lazy properties builds any that were never used before, so each one is
            // created and then disposed here.
            autoOnFeature.dispose()
            doubleTapActionFeature.dispose()
            iBeaconFeature.dispose()

            // Cancels the scope's Job. After this, no coroutine can be launched in this scope.
            cancel()
        }
    }

    // For example, left and right devices give {left: STOPPED, right: STOPPED}.
    private fun createDefaultDeviceStateMap(devices: Set<PairedDevice>): Map<PairedDevice, DeviceState> {
        val deviceStates: MutableMap<PairedDevice, DeviceState> = mutableMapOf()
        devices.forEach { device ->
            deviceStates[device] = DeviceState.STOPPED
        }
        return deviceStates
    }

    // Posts the device set to the native delegate and to Configuring. Add-device results arrive
    // later through handleAddDeviceResults.
    private fun storeDevicesForConfiguring() {
        // Zero, one or two devices pass. A third device throws SMException from the constructor.
        if (devices.value.count() > 2) {
            throw SMException(SMError.InternalError("Exceeded max 2 devices to configure"))
        }

        asyncCond(handler) {
            // The delegate looks devices up by serial number. Two devices with the same serial
            // number collapse into one entry.
            monitoringDelegate.get()?.setMonitoredDevices(devices.value.associateBy { it.serialNumber })
            // Registered before Configuring stores the devices, so the results of adding them have
            // a receiver.
            monitoringDelegate.get()?.addAddDeviceResultCallback { handleAddDeviceResults(it) }
            configuring.storeDevicesForConfiguring(devices.value.toLeftAndRightPair())
        }
    }

    // A failure only marks hadErrorAddingDevice. In both cases the feature read starts only once
    // the delegate reports that it has finished adding devices.
    internal fun handleAddDeviceResults(results: AsyncResult<Map<PairedDevice, MODeviceResult>, SMError>) {
        when (results) {
            is AsyncResult.Success -> {
                logger.debug(
                    TAG,
                    "Devices added successfully to configuration, serialNumbers: ${results.result.keys}"
                )
            }

            is AsyncResult.Failure -> {
                hadErrorAddingDevice.value = true
                logger.debug(TAG, "Failed to add one or more devices to configuration")
            }
        }

        // A collected delegate gives null, and null == false is false, so in that case no feature
        // read is started.
        if (monitoringDelegate.get()?.isAddingDevice == false) {
            readDevicesFeatures()
        }
    }

    // Called from the start continuation. Every ServiceConnectionState change is then routed to
    // handleConnectionServiceStateChange.
    internal fun registerConnectionServiceEvents() {
        observeConnectionServiceEvents { handleConnectionServiceStateChange(it) }
    }

    private fun handleConnectionServiceStateChange(state: ServiceConnectionState) {
        // Checked once on the caller's thread and again inside the posted block, because dispose
        // can run in between.
        if (disposed) {
            logger.info(TAG, "Service is disposed, ignoring ServiceConnectionState change")
            return
        }
        asyncCond(handler) {
            if (checkAndLogIfDisposed()) {
                return@asyncCond
            }

            // Device states are updated before the service state, so observers of deviceStates see
            // the new per-device values even when the service state does not change.
            updateDeviceStatesAndNotify(state.connectionsStates)

            // Only Connected and Disconnected change the service state. Any other connection state
            // only updates devices.
            when (state) {
                is ServiceConnectionState.Connected -> handleServiceConnectionStateConnected()
                is ServiceConnectionState.Disconnected -> handleServiceConnectionStateDisconnected()
                else -> Unit
            }
        }
    }

    // Only devices already in deviceStates are updated. A device missing from newDeviceStateMap
    // keeps its previous state. For example, if only the left device reports Connecting, left
    // becomes STARTING and right stays as it was.
    private fun updateDeviceStatesAndNotify(newDeviceStateMap: Map<PairedDevice, DeviceConnectionState>) {
        // Only existing keys are written. This changes values but not the map's structure, so
        // iterating and writing in the same loop is allowed. The cast requires the current value
        // to be a MutableMap at runtime.
        deviceStates.value.forEach { (device, _) ->
            if (newDeviceStateMap.containsKey(device)) {
                val connectionState = newDeviceStateMap[device]

                if (connectionState != null) {
                    val newState = when (connectionState) {
                        DeviceConnectionState.Connected -> DeviceState.RUNNING
                        DeviceConnectionState.Connecting -> DeviceState.STARTING
                        DeviceConnectionState.Disconnecting -> DeviceState.STOPPING
                        is DeviceConnectionState.Disconnected -> DeviceState.STOPPED
                    }
                    // The same state is mirrored onto the native monitoring device before the
                    // local map is changed.
                    setConnectionStateForMobileCoreDevices(device.serialNumber, newState)
                    (deviceStates.value as MutableMap)[device] = newState
                }
            }
        }

        // The map was changed in place rather than reassigned, so observers are told once here,
        // after all devices are updated.
        deviceStates.notifyObservers()
    }

    // Uses the first native monitoring device whose descriptor serial number matches. If none
    // matches, nothing happens.
    private fun setConnectionStateForMobileCoreDevices(
        serialNumber: String,
        deviceState: DeviceState
    ) {
        // Mirror the device state onto the matching native monitoring device
        monitoringConfigurationService.monitoringDevices.firstOrNull { it.descriptor.serialNumber == serialNumber }
            ?.let {
                (it as NativeMonitoringDeviceImpl).connectionState.value = deviceState.toMonitoringDeviceState()
            }
    }

    // Only STARTING moves to RUNNING. A Connected event while RUNNING or STOPPING leaves the
    // service state unchanged.
    private fun handleServiceConnectionStateConnected() {
        if (serviceState.value == ServiceState.STARTING) {
            setServiceState(ServiceState.RUNNING)
        }
    }

    // Acts only when a stop is pending. A disconnection while RUNNING leaves the service RUNNING,
    // and only the per-device states reflect it.
    private fun handleServiceConnectionStateDisconnected() {
        if (serviceState.value == ServiceState.STOPPING) {
            logger.debug(
                TAG,
                "Connection service disconnected, setting service state to STOPPED and cleaning up"
            )
            // Unregistering first keeps later connection events from running this cleanup again.
            unregisterConnectionServiceEvents()

            setServiceState(ServiceState.STOPPED)
            // Invoked once and then cleared, so a later Disconnected event has no callback to
            // call.
            stopResultCallback?.invoke(AsyncResult.Success(Unit))
            stopResultCallback = null

            // Resets every device to STOPPED using the map built at construction.
            deviceStates.value = defaultDeviceStates
            doubleTapControls.clear()
        }
    }

    internal fun setServiceState(state: ServiceState) {
        serviceState.value = state
        logger.debug(TAG, "ServiceState updated to ${serviceState.value}")
    }

    // Registers the read-results callback before asking Configuring to read features, so the
    // result has a receiver. Runs through asyncCondCheckDisposed.
    private fun readDevicesFeatures() {
        asyncCondCheckDisposed {
            monitoringDelegate.get()
                ?.addReadFeatureStatesResultCallback { handleReadFeatureStatesResults(it) }
            configuring.readAvailableFeatures()
        }
    }

    // Re-checks disposal on the handler before touching state.
    internal fun handleReadFeatureStatesResults(results: AsyncResult<Map<PairedDevice, MODeviceFeature>, SMError>) {
        asyncCond(handler) {
            if (checkAndLogIfDisposed()) {
                return@asyncCond
            }
            when (results) {
                is AsyncResult.Success -> {
                    logger.debug(
                        TAG,
                        "Successfully received the list of available features: ${results.result}"
                    )
                    // Every current device gets an entry. A device missing from the results, or
                    // with no features, gets an empty list. For example, results for only the left
                    // device leave the right device with [], so features are judged on the left
                    // device's list alone.
                    devicesFeaturesState.value = devices.value.associateWith {
                        results.result[it]?.availableFeatures?.toMutableList() ?: mutableListOf()
                    }
                }

                is AsyncResult.Failure -> {
                    // On failure the previous feature lists stay as they were, which may still be
                    // the initial empty lists.
                    logger.error(TAG, "Could not get the list of available features, reason: ${results.error}")
                }
            }
        }
    }

    // Returns true when the request must be refused, and reports the reason through result where
    // one is built here. Checks run in this order: disposed, not RUNNING, delegate collected, then
    // feature support. The first device list that contains the feature decides: that list gives
    // either a CROS refusal or false (allowed). If no list contains the feature, the code falls
    // through to Unsupported.
    internal fun <T> checkIfServiceCannotPerformRequest(
        requestTag: String,
        result: ((AsyncResult<T, SMError>) -> Unit)?,
        feature: MOFeature
    ): Boolean {
        when {
            // On this path result is not invoked here; the check only logs.
            checkAndLogIfDisposed("Cannot $requestTag, reason: service is disposed") -> return true
            serviceState.value != ServiceState.RUNNING -> {
                val message = "Cannot $requestTag, reason: service is not running"
                logger.debug(TAG, message)
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            reason = InvalidRequestReason.InvalidState(
                                message
                            )
                        )
                    )
                )
                return true
            }

            // The delegate is held weakly. Once it has been collected, every request fails with
            // InternalError.
            monitoringDelegate.get() == null -> {
                logger.debug(TAG, "Could not $requestTag, reason: monitoringDelegate is null")
                result?.invoke(AsyncResult.Failure(SMError.InternalError()))
                return true
            }

            // One supporting device is enough. For example, left [X] and right [] let a request
            // for X through. The CROS check, however, looks at every device, not just the one that
            // lists the feature.
            devicesFeaturesState.value.isNotEmpty() -> {
                for ((_, features) in devicesFeaturesState.value.entries) {
                    if (feature in features) {
                        when {
                            devicesContainCrosDevice() && feature.isBlockedForCros() -> {
                                val message = "Could not $requestTag, reason: feature is not supported on CROS device."
                                logger.debug(TAG, message)
                                result?.invoke(
                                    AsyncResult.Failure(
                                        SMError.InvalidRequest(
                                            reason = InvalidRequestReason.UnsupportedForCrosDevice(
                                                message
                                            )
                                        )
                                    )
                                )
                                return true
                            }

                            else -> return false
                        }
                    }
                }
            }
        }

        // Reached when the feature map is empty or no device lists the feature.
        val message = "Could not $requestTag, reason: feature is not supported on the selected hearing devices."
        logger.debug(TAG, message)
        result?.invoke(
            AsyncResult.Failure(
                SMError.InvalidRequest(
                    reason = InvalidRequestReason.Unsupported(
                        message
                    )
                )
            )
        )
        return true
    }

    // Returns the outcome instead of invoking a callback, and checks in the same order as
    // checkIfServiceCannotPerformRequest. With a null feature, the support and CROS checks are
    // skipped. A disposed service gives InternalError here rather than only logging.
    internal fun checkIfServiceCanPerformRequest(requestTag: String, feature: MOFeature? = null): AsyncResult<Unit, SMError> {
        when {
            checkAndLogIfDisposed("Cannot $requestTag, reason: service is disposed") -> {
                return AsyncResult.Failure(SMError.InternalError("Service is disposed"))
            }

            serviceState.value != ServiceState.RUNNING -> {
                val message = "Cannot $requestTag, reason: service is not running"
                logger.debug(TAG, message)
                return AsyncResult.Failure(
                    SMError.InvalidRequest(
                        reason = InvalidRequestReason.InvalidState(
                            message
                        )
                    )
                )
            }

            monitoringDelegate.get() == null -> {
                logger.debug(
                    TAG,
                    "Could not $requestTag, reason: monitoringDelegate is null"
                )
                return AsyncResult.Failure(SMError.InternalError())
            }

            // The feature is refused only if no device's list contains it, so one supporting
            // device is enough.
            feature != null && devicesFeaturesState.value.none { it.value.contains(feature) } -> {
                val message = "Could not $requestTag, reason: feature is not supported on the selected hearing devices."
                logger.debug(TAG, message)
                return AsyncResult.Failure(
                    SMError.InvalidRequest(
                        reason = InvalidRequestReason.Unsupported(
                            message
                        )
                    )
                )
            }

            // A null feature never counts as blocked for CROS.
            devicesContainCrosDevice() && (feature?.isBlockedForCros() ?: false) -> {
                val message = "Could not $requestTag, reason: feature is not supported on CROS device."
                logger.debug(TAG, message)
                return AsyncResult.Failure(
                    SMError.InvalidRequest(
                        reason = InvalidRequestReason.UnsupportedForCrosDevice(
                            message
                        )
                    )
                )
            }

            else -> return AsyncResult.Success(Unit)
        }
    }

    // Scans the keys of devicesFeaturesState, not devices.value. It returns true as soon as any
    // device identifies as CROS_RX, and false for an empty map.
    private fun devicesContainCrosRxDevice(): Boolean {
        devicesFeaturesState.value.let { map ->
            if (map.isEmpty()) {
                return false
            }

            for ((device, _) in map.entries) {
                if (device.crosIdentification.value == CrosIdentification.CROS_RX) {
                    return true
                }
            }
            return false
        }
    }

    // Same scan as for CROS_RX, this time looking for CROS_TX.
    private fun devicesContainCrosTxDevice(): Boolean {
        devicesFeaturesState.value.let { map ->
            if (map.isEmpty()) {
                return false
            }

            for ((device, _) in map.entries) {
                if (device.crosIdentification.value == CrosIdentification.CROS_TX) {
                    return true
                }
            }
            return false
        }
    }

    // True if any device is either CROS_RX or CROS_TX.
    private fun devicesContainCrosDevice(): Boolean {
        return devicesContainCrosRxDevice() || devicesContainCrosTxDevice()
    }
}
