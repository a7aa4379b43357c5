/*
 * Runs a monitoring session for at most two paired devices through a Monitoring bridge, a delegate
 * that reports results, and a connection service that drives device and service state.
 * Construction registers the devices with the bridge, and each add-device result can set an error
 * flag for the start validators and, once adding ends, start a feature read that fills
 * devicesFeaturesState. start runs the validators and then the connection service, whose state
 * events update deviceStates and move serviceState between STARTING, RUNNING, STOPPING and
 * STOPPED. checkIfServiceCannotPerformRequest is the shared gate against disposal, wrong state, a
 * lost delegate and unsupported or CROS-blocked features.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.isBlockedForCros
import com.galvemex.mobilesdk.common.internal.isCrosDevice
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.common.internal.toLeftAndRightPair
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceAnalyticsProvider
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.common.internal.BaseDeviceServiceImpl
import com.galvemex.mobilesdk.services.common.internal.ConnectionService
import com.galvemex.mobilesdk.services.common.internal.ConnectionUsage
import com.galvemex.mobilesdk.services.common.internal.DeviceConnectionState
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.ServiceConnectionState
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.ConnectDeviceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.DevicesAddedStartServiceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.StartServiceValidator
import com.galvemex.mobilesdk.services.monitoring.MonitoringService
import com.galvemex.monitoring.MODeviceFeature
import com.galvemex.monitoring.MODeviceResult
import com.galvemex.monitoring.MOFeature
import com.galvemex.nativemonitoring.services.analytics.AnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/**
 * Construction throws SMException when more than two devices are given, because init runs
 * storeDevicesForMonitoring. By default the bridge is built from the same weak references to the
 * delegate and device that this class and its feature objects use, so they all talk to one
 * delegate.
 */
internal class MonitoringServiceImpl @Throws(SMException::class) constructor(
    devicesToUse: Set<PairedDevice>,
    requiredInterface: RequiredInterface,
    pairedDeviceStorage: PairedDeviceStorage,
    dispatcher: CoroutineDispatcher,
    connectDeviceValidators: List<ConnectDeviceValidator>,
    infoDbGlueMonitoring: InfoDbGlueMonitoring,
    monitoringAnalyticsService: AnalyticsService,
    // The new delegate and device are held here while the service is built: a weak reference alone
    // lets them be collected before the bridge takes them.
    monitoringDelegateImpl: MonitoringDelegateImpl = MonitoringDelegateImpl(handler = requiredInterface.handler),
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
        handler = requiredInterface.handler,
        logger = requiredInterface.logger
    ),
    private val monitoringDeviceImpl: WeakReference<MonitoringDeviceImpl> = WeakReference(newMonitoringDevice),
    private val monitoring: Monitoring = MonitoringImpl(
        monitoringDelegateImpl = monitoringDelegate,
        monitoringDeviceImpl = monitoringDeviceImpl,
        handler = requiredInterface.handler,
        infoDbGlueMonitoring = infoDbGlueMonitoring,
    )
) : BaseDeviceServiceImpl(
    devices = devicesToUse,
    logger = requiredInterface.logger,
    handler = requiredInterface.handler,
    connectionService = connectionService,
), MonitoringService, CoroutineScope {

    // Set to true when adding a device to monitoring fails; it is handed to the devices-added
    // start validator, so the failure can still be seen at a later start.
    private val hadErrorAddingDevice = Observable(
        initialValue = false,
        handler = handler,
        logger = logger
    )
    // The lazy value is read at once by startServiceValidators during construction, which works
    // only because hadErrorAddingDevice is declared and set before it.
    private val devicesAddedStartServiceValidator: DevicesAddedStartServiceValidator by lazy {
        DevicesAddedStartServiceValidator(
            hadErrorAddingDevice = hadErrorAddingDevice,
            logger = logger
        )
    }

    // Validators are listed with the device-add check ahead of the service-state check.
    override val startServiceValidators: List<StartServiceValidator> = listOf(
        devicesAddedStartServiceValidator,
        serviceStateStartServiceValidator,
    )
    // Every device mapped to STOPPED; this map becomes deviceStates again once a stop completes in
    // handleServiceConnectionStateDisconnected.
    private val defaultDeviceStates =
        devicesToUse
            .associateWith { DeviceState.STOPPED }
            .toMutableMap() as Map<PairedDevice, DeviceState>
    // The scope's own Job lets stop cancel only its children while leaving the scope usable, while
    // dispose cancels the whole scope.
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    // Each device starts with an empty list and keeps it until a feature read succeeds, so until
    // then every feature-specific request fails the Unsupported check in
    // checkIfServiceCannotPerformRequest.
    internal val devicesFeaturesState: Observable<Map<PairedDevice, List<MOFeature>>> =
        Observable(
            devicesToUse.associateWith { mutableListOf() },
            handler,
            logger
        )

    // Runs after the properties declared above it and before the feature objects below it exist;
    // the two-device limit throws here synchronously, while the registration goes through the
    // handler.
    init {
        storeDevicesForMonitoring()
    }

    // The feature objects below share the same delegate reference and bridge, and get this service
    // back as monitoringService.
    override val batteryStateDeviceFeature: BatteryStateDeviceFeatureImpl =
        BatteryStateDeviceFeatureImpl(
            devices = devicesToUse,
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    override val batteryRemainingUsageTime: BatteryRemainingUsageTimeDeviceFeatureImpl =
        BatteryRemainingUsageTimeDeviceFeatureImpl(
            devices = devicesToUse,
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    override val wearingTime: WearingTimeDeviceFeatureImpl =
        WearingTimeDeviceFeatureImpl(
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    override val rogerLicenseInfo: RogerLicenseInfoDeviceFeatureImpl =
        RogerLicenseInfoDeviceFeatureImpl(
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    // Built with the same dispatcher as this scope.
    override val rssi = RssiProviderImpl(service = this, dispatcher)

    // Built on first access, not during construction.
    override val analytics: DeviceAnalyticsProvider by lazy {
        createAnalyticsProvider(
            service = this,
            analyticsService = monitoringAnalyticsService,
        )
    }

    // Unlike the battery features and rssi, this and the other implant features below are not
    // disposed in dispose.
    internal val implantConfiguration: ImplantConfigurationDeviceFeatureImpl =
        ImplantConfigurationDeviceFeatureImpl(
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    internal val implantLockInfo: ImplantLockInfoDeviceFeatureImpl =
        ImplantLockInfoDeviceFeatureImpl(
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    internal val implantIcsId: ImplantIcsIdDeviceFeatureImpl =
        ImplantIcsIdDeviceFeatureImpl(
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    internal val implantImpedancesMeasurement: ImplantImpedancesMeasurementDeviceFeatureImpl =
        ImplantImpedancesMeasurementDeviceFeatureImpl(
            monitoringDelegate = monitoringDelegate,
            monitoring = monitoring,
            monitoringService = this,
        )

    // The error callback is stored before any checks. Event registration happens only in the
    // connection service's completion, so state events then reach
    // handleConnectionServiceStateChange, which moves STARTING to RUNNING on Connected.
    override fun start(
        result: ((AsyncResult<Unit, SMError>) -> Unit)?,
        error: ((SMError) -> Unit)?
    ) {

        logger.debug(TAG, "Received request to start MonitoringService")
        setErrorCallback(error)
        checkAndStartService(result) {
            startConnectionService(
                result = result,
                completion = { registerConnectionServiceEvents() }
            )
        }
    }

    // Only STARTING or RUNNING can be stopped. If the connection service already reports
    // disconnected, the stop finishes at once; otherwise the service enters STOPPING and the
    // result is delivered later by handleServiceConnectionStateDisconnected.
    override fun stop(result: ((AsyncResult<Unit, SMError>) -> Unit)?) {
        logger.debug(TAG, "Received request to stop MonitoringService")
        throwIfDisposed()
        handler.asyncCond {
            // Checked again inside the handler because dispose may run between throwIfDisposed and
            // this block.
            if (checkAndLogIfDisposed("Cannot stop MonitoringService, reason: service already disposed")) {
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            InvalidRequestReason.InvalidState("Cannot stop MonitoringService, reason: service already disposed")
                        )
                    )
                )
                return@asyncCond
            }
            if (serviceState.value != ServiceState.STARTING && serviceState.value != ServiceState.RUNNING) {
                val msg = "Cannot stop MonitoringService, reason: service already stopping/stopped"
                logger.debug(TAG, msg)
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            InvalidRequestReason.InvalidState(
                                msg
                            )
                        )
                    )
                )
                return@asyncCond
            }
            // Assumes the connection service state is always a ServiceConnectionState.
            if ((connectionService.state.value as ServiceConnectionState).isDisconnected()) {
                logger.debug(
                    TAG,
                    "ConnectionService is disconnected. Stop it anyway to release connections."
                )
                connectionService.stop()
                // No Disconnected event will arrive to finish this stop, so child coroutines are
                // cancelled and STOPPED is set here directly.
                coroutineContext.cancelChildren()
                setServiceState(ServiceState.STOPPED)
                result?.invoke(AsyncResult.Success(Unit))
                return@asyncCond
            }
            // Stored before STOPPING is set and connections are stopped, so the Disconnected event
            // can find and call it.
            stopResultCallback = result
            setServiceState(ServiceState.STOPPING)
            connectionService.stop()
            // Disconnect results are ignored, and if the device object is gone the per-device
            // disconnect is skipped.
            devices.value.forEach { device ->
                monitoringDeviceImpl.get()
                    ?.disconnectDevice(device.serialNumber) { _, _ -> }
            }
        }
    }

    override fun dispose() {
        // A second call is only logged. super.dispose runs first, then the features and rssi, then
        // the delegate's callbacks are cleared, and the scope is cancelled last.
        handler.syncCond {
            if (disposed) {
                logger.debug(
                    TAG,
                    "Ignoring request to dispose the service, reason: already disposed"
                )
                return@syncCond
            }
            logger.debug(TAG, "Disposing the service")
            super.dispose()
            batteryStateDeviceFeature.dispose()
            batteryRemainingUsageTime.dispose()
            rssi.dispose()
            monitoringDelegate.get()?.clearAll()
            cancel()
        }
    }

    @Throws(SMException::class)
    private fun storeDevicesForMonitoring() {
        // Example: three devices throw here, before anything is sent to the bridge.
        if (devices.value.size > 2) throw SMException(error = SMError.InternalError(message = "Exceeded max 2 devices to monitor"))
        handler.asyncCond {
            // Devices are keyed by serial number for the delegate, and the add-result callback is
            // registered before the bridge is asked to store devices, so no result arrives without
            // a listener.
            monitoringDelegate.get()?.setMonitoredDevices(devices.value.associateBy { it.serialNumber })
            monitoringDelegate.get()?.addAddDeviceResultCallback(::handleAddDeviceResults)
            // The set is split into a left and right pair for the bridge.
            monitoring.storeDevicesForMonitoring(devices.value.toLeftAndRightPair())
        }
    }

    // A Failure only raises hadErrorAddingDevice and does not stop the flow. Features are read
    // only when the delegate reports it is no longer adding: isAddingDevice true, or a cleared
    // delegate giving null, both fail the comparison with false and skip the read.
    private fun handleAddDeviceResults(results: AsyncResult<Map<PairedDevice, MODeviceResult>, SMError>) {
        when (results) {
            is AsyncResult.Success -> logger.debug(
                TAG,
                "Devices added successfully to monitoring, serialNumbers: ${results.result.keys}"
            )

            is AsyncResult.Failure -> {
                hadErrorAddingDevice.value = true
                logger.debug(
                    TAG,
                    "Failed to add one or more devices to monitoring"
                )
            }
        }
        if (monitoringDelegate.get()?.isAddingDevice == false) {
            readDevicesFeatures()
        }
    }

    private fun registerConnectionServiceEvents() {
        observeConnectionServiceEvents(::handleConnectionServiceStateChange)
    }

    // The disposed flag is checked before queueing and again inside the handler, since disposal
    // can happen in between.
    private fun handleConnectionServiceStateChange(state: ServiceConnectionState) {
        if (disposed) {
            logger.info(TAG, "Service is disposed, ignoring ServiceConnectionState change")
            return
        }
        handler.asyncCond {
            if (checkAndLogIfDisposed()) {
                return@asyncCond
            }
            // Device states are updated before the service state, so observers see device changes
            // first.
            updateDeviceStatesAndNotify(state.connectionsStates)
            if (state is ServiceConnectionState.Connected) {
                handleServiceConnectionStateConnected()
            } else if (state is ServiceConnectionState.Disconnected) {
                handleServiceConnectionStateDisconnected()
            }
        }
    }

    // Only devices already in deviceStates are updated, devices absent from the new map keep their
    // old state, and extra keys are ignored. Example: Connecting becomes STARTING and
    // Disconnecting becomes STOPPING. The map is written in place, so observers are notified once
    // after the loop.
    private fun updateDeviceStatesAndNotify(newDeviceStateMap: Map<PairedDevice, DeviceConnectionState>) {
        deviceStates.value.forEach { (device, _) ->
            if (!newDeviceStateMap.containsKey(device)) return@forEach
            newDeviceStateMap[device]?.also {
                (deviceStates.value as MutableMap)[device] = when (it) {
                    is DeviceConnectionState.Connected -> DeviceState.RUNNING
                    is DeviceConnectionState.Connecting -> DeviceState.STARTING
                    is DeviceConnectionState.Disconnecting -> DeviceState.STOPPING
                    is DeviceConnectionState.Disconnected -> DeviceState.STOPPED
                }
            }
        }
        deviceStates.notifyObservers()
    }

    private fun handleServiceConnectionStateConnected() {
        // A Connected event while RUNNING or STOPPING changes nothing.
        if (serviceState.value == ServiceState.STARTING) setServiceState(ServiceState.RUNNING)
    }

    private fun handleServiceConnectionStateDisconnected() {
        // A disconnect while STARTING or RUNNING leaves serviceState unchanged; only a stop in
        // progress is completed here.
        if (serviceState.value != ServiceState.STOPPING) return
        logger.debug(
            TAG,
            "Connection service disconnected, setting service state to STOPPED and cleaning up"
        )
        // Events are unregistered before STOPPED is set, so a later connection event cannot change
        // the finished state. The stored callback is then invoked once and cleared, and device
        // states return to all STOPPED.
        unregisterConnectionServiceEvents()
        setServiceState(ServiceState.STOPPED)
        (stopResultCallback as? ((AsyncResult<Unit, SMError>) -> Unit))?.invoke(AsyncResult.Success(Unit))
        stopResultCallback = null
        deviceStates.value = defaultDeviceStates
    }

    private fun setServiceState(state: ServiceState) {
        serviceState.value = state
        logger.debug(TAG, "ServiceState updated to ${serviceState.value}")
    }

    private fun readDevicesFeatures() {
        handler.asyncCond {
            // The result callback is registered before the read starts.
            monitoringDelegate.get()?.addReadFeatureStatesResultCallback(::handleReadFeatureStatesResults)
            monitoring.readAvailableFeatures()
        }
    }

    private fun handleReadFeatureStatesResults(results: AsyncResult<Map<PairedDevice, MODeviceFeature>, SMError>) {
        handler.asyncCond {
            if (checkAndLogIfDisposed()) {
                return@asyncCond
            }
            when (results) {
                is AsyncResult.Success -> {
                    logger.debug(
                        TAG,
                        "Successfully received the list of available features: ${results.result}"
                    )
                    // The whole map is replaced, so observers see one update; a device missing
                    // from the result or with null availableFeatures gets an empty list. On
                    // Failure the previous lists are kept.
                    devicesFeaturesState.value = (devices.value.associateWith { device ->
                        results.result[device]?.availableFeatures?.toMutableList() ?: mutableListOf()
                    })

                }

                is AsyncResult.Failure -> logger.error(
                    TAG,
                    "Could not get the list of available features, reason: ${results.error}"
                )
            }
        }
    }

    // Returns true when the request must not go ahead and, except when disposed, sends the reason
    // to result. Checks run in order: disposed, not RUNNING, delegate cleared, feature
    // unsupported, feature blocked for CROS.
    internal fun <T> checkIfServiceCannotPerformRequest(
        requestTag: String,
        result: ((AsyncResult<T, SMError>) -> Unit)?,
        feature: MOFeature? = null
    ): Boolean {
        if (checkAndLogIfDisposed(message = "Cannot $requestTag, reason: service is disposed")) {
            return true
        }
        if (serviceState.value != ServiceState.RUNNING) {
            val message = "Cannot $requestTag, reason: service is not running."
            logger.debug(TAG, message)
            result?.invoke(
                AsyncResult.Failure(
                    SMError.InvalidRequest(InvalidRequestReason.InvalidState(message = message))
                )
            )
            return true
        }
        if (monitoringDelegate.get() == null) {
            logger.debug(
                TAG,
                "Could not $requestTag, reason: monitoringDelegate is null"
            )
            result?.invoke(AsyncResult.Failure(SMError.InternalError()))
            return true
        }
        // A feature passes if any one device lists it; for example, a feature listed only for the
        // left device still passes.
        if (feature != null && devicesFeaturesState.value.values.none { it.contains(feature) }) {
            val message =
                "Could not $requestTag, reason: feature is not supported on the selected hearing devices."
            logger.debug(TAG, message)
            result?.invoke(
                AsyncResult.Failure(
                    SMError.InvalidRequest(
                        InvalidRequestReason.Unsupported(
                            message = message
                        )
                    )
                )
            )
            return true
        }
        // Any CROS device among the monitored devices blocks a feature marked as blocked for CROS,
        // even if the other device supports it.
        if (feature != null && feature.isBlockedForCros() && devicesContainCrosDevice()) {
            val message =
                "Could not $requestTag, reason: feature is not supported on CROS device."
            logger.debug(TAG, message)
            result?.invoke(
                AsyncResult.Failure(
                    SMError.InvalidRequest(
                        InvalidRequestReason.UnsupportedForCrosDevice(
                            message = message
                        )
                    )
                )
            )
            return true
        }
        return false
    }

    // The keys of devicesFeaturesState are the devices given to the constructor, so this holds
    // even before any feature read.
    private fun devicesContainCrosDevice(): Boolean =
        devicesFeaturesState.value.keys.any { it.isCrosDevice() }
}
