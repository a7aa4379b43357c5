/*
 * Implements the health service: it runs a device connection service and exposes six health
 * sub-providers (sync, user profile, records, statistics, live values, analytics) that all share
 * one HealthCompApi instance. At construction it subscribes to the supported-metric maps of sync
 * and live values, and derives healthSupportedState from them. It also hands the connection
 * service's device states to the connection manager. start runs checkAndStartService, starts the
 * connection service and then observes its state; each ServiceConnectionState is handled on the
 * handler, where it updates per-device DeviceState and then the overall ServiceState. stop
 * switches to STOPPING and finishes only when a Disconnected state arrives, while dispose tears
 * down sub-providers, observers and the API before the base class.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.AsyncResult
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
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.HasDevicesStartServiceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.NoBimodalHearingTypeStartServiceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.StartServiceValidator
import com.galvemex.mobilesdk.services.health.HealthService
import java.lang.ref.WeakReference

/**
 * Default arguments may use earlier parameters because Kotlin evaluates them left to right. So
 * analyticsLogger, deviceConnectionManager and healthAnalyticsConsentProvider are built before
 * healthImplApi and handed into it, and the default connectionService uses devicesToUse with
 * ConnectionUsage.Standard.
 */
internal class HealthServiceImpl(
    devicesToUse: Set<PairedDevice>,
    requiredInterface: RequiredInterface,
    pairedDeviceStorage: PairedDeviceStorage,
    connectDeviceValidators: List<ConnectDeviceValidator>,
    infoRepository: InfoRepositoryForwardCompatibilityDecorator,
    connectionService: ConnectionService =
        ConnectionService(
            devices = devicesToUse,
            logger = requiredInterface.logger,
            handler = requiredInterface.handler,
            connectionUsage = ConnectionUsage.Standard,
            pairedDeviceStorage = pairedDeviceStorage,
            connectDeviceValidators = connectDeviceValidators,
        ),
    private val analyticsLogger: HealthAnalyticsLogger = HealthAnalyticsLogger(requiredInterface.analyticsLogger),
    private val deviceConnectionManager: HealthDeviceConnectionManager = HealthDeviceConnectionManager(),
    private val healthAnalyticsConsentProvider: HealthAnalyticsConsentProvider =
        HealthAnalyticsConsentProvider(requiredInterface.consentProvider, requiredInterface.logger),
    private val healthImplApi: HealthCompApi =
        HealthCompApiImpl(
            requiredInterface.context,
            requiredInterface.handler,
            infoRepository,
            devicesToUse,
            analyticsLogger,
            healthAnalyticsConsentProvider,
            deviceConnectionManager,
        ),
) : BaseDeviceServiceImpl(devicesToUse, requiredInterface.logger, requiredInterface.handler,  connectionService), HealthService {

    // Both tokens stay null until registerDevicesSupportedMetricsEvents runs; they are kept so
    // unregisterDevicesSupportedMetricsEvents can detach the observers on dispose.
    private var devicesSupportedLiveMetricsObserverToken: ObserverToken? = null
    private var devicesSupportedSyncMetricsObserverToken: ObserverToken? = null
    // Each metrics callback writes only its own flag and reads the other one, so
    // healthSupportedState is always the OR of both; e.g. sync {A: [], B: [steps]} with live {A:
    // []} gives true.
    private var hasAnyLiveValuesFeature = false
    private var hasAnySyncFeature = false

    // The device state map can have either of the states: RUNNING, STARTING, STOPPING and STOPPED.
    // This collection contains the default mapping set on service stop for all devices in STOPPED state.
    private val defaultDeviceStates: MutableMap<PairedDevice, DeviceState> =
        devicesToUse.associateWith { DeviceState.STOPPED }.toMutableMap()

    // Stays false until a metrics observer reports at least one device with a non-empty metric
    // collection.
    override val healthSupportedState: Observable<Boolean> = Observable(false, handler, logger)

    // Property initializers run in declaration order before the init block below, so sync and
    // liveValues already exist when registerDevicesSupportedMetricsEvents subscribes to them.
    override val sync: HealthSyncProviderImpl = HealthSyncProviderImpl(this, healthImplApi, devicesToUse)

    override val userProfile: HealthUserProfileProviderImpl = HealthUserProfileProviderImpl(this, healthImplApi)

    override val records: HealthRecordsProviderImpl = HealthRecordsProviderImpl(this, healthImplApi)

    override val statistics: HealthStatisticsProviderImpl = HealthStatisticsProviderImpl(this, healthImplApi)

    override val liveValues: HealthLiveValuesProviderImpl =
        HealthLiveValuesProviderImpl(
            healthServiceImpl = this,
            api = healthImplApi,
        )

    override val analytics: HealthAnalyticsProviderImpl = HealthAnalyticsProviderImpl(healthImplApi)

    // Returns without registering if the service is already disposed, leaving both tokens null.
    private fun registerDevicesSupportedMetricsEvents() {
        if (disposed) {
            logger.info(TAG, "service is disposed, ignoring registering to health supported features events")
            return
        }
        devicesSupportedSyncMetricsObserverToken = this.sync.devicesSupportedMetrics.register { devicesSupportedSyncFeatures ->
            val impl = WeakReference(this).get() ?: return@register
            // A device counts only if its metric collection is non-empty; an empty map yields
            // false.
            impl.hasAnySyncFeature = devicesSupportedSyncFeatures.values.any { it.isNotEmpty() }
            impl.healthSupportedState.value = impl.hasAnyLiveValuesFeature || impl.hasAnySyncFeature
        }
        devicesSupportedLiveMetricsObserverToken = this.liveValues.devicesSupportedMetrics.register { devicesSupportedLiveValuesFeatures ->
            val impl = WeakReference(this).get() ?: return@register
            impl.hasAnyLiveValuesFeature = devicesSupportedLiveValuesFeatures.values.any { it.isNotEmpty() }
            impl.healthSupportedState.value = impl.hasAnyLiveValuesFeature || impl.hasAnySyncFeature
        }
    }

    init {
            registerDevicesSupportedMetricsEvents()
            // Gives the connection manager the connection service's per-device states.
            deviceConnectionManager.registerDeviceStates(connectionService.deviceStates)
    }

    // Built lazily on first access; the startServiceValidators list below reads it right after the
    // init block.
    private val hasDevicesStartServiceValidator: HasDevicesStartServiceValidator by lazy {
        HasDevicesStartServiceValidator(devicesToUse, this)
    }

    private val noBimodalHearingTypeStartServiceValidator: NoBimodalHearingTypeStartServiceValidator by lazy {
        NoBimodalHearingTypeStartServiceValidator(devices, logger)
    }

    protected override val startServiceValidators: List<StartServiceValidator> =
        listOf(
            serviceStateStartServiceValidator,
            hasDevicesStartServiceValidator,
            noBimodalHearingTypeStartServiceValidator,
        )

    // The error callback is stored before any checks. registerConnectionServiceEvents is passed to
    // startConnectionService as its follow-up action, so connection state is observed only along
    // the start path.
    override fun start(
        result: ((AsyncResult<Unit, SMError>) -> Unit)?,
        error: ((SMError) -> Unit)?,
    ) {
        logger.debug(TAG, "Received request to start HealthService")
        setErrorCallback(error)
        checkAndStartService(result) {
            startConnectionService(result) { registerConnectionServiceEvents() }
        }
    }

    override fun stop(result: ((AsyncResult<Unit, SMError>) -> Unit)?) {
        logger.debug(TAG, "Received request to stop HealthService")
        // Throws on the calling thread if already disposed; the block below checks again on the
        // handler because dispose may run in between.
        throwIfDisposed()
        handler.asyncCond {
            if (checkAndLogIfDisposed("Cannot stop the HalthService, reason: service is disposed")) {
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            InvalidRequestReason.InvalidState("Cannot stop the HalthService, reason: service is disposed"),
                        ),
                    ),
                )
                return@asyncCond
            }
            // Only STARTING and RUNNING may be stopped; a second stop while STOPPING fails here
            // instead of replacing the pending stopResultCallback.
            if (!serviceState.value.canServiceBeStopped) {
                logger.debug(TAG, "Cannot stop HealthService, reason: service already stopping/stopped")
                result?.invoke(
                    AsyncResult.Failure(
                        SMError.InvalidRequest(
                            InvalidRequestReason.InvalidState("Cannot stop HealthService, reason: service already stopping/stopped"),
                        ),
                    ),
                )
                return@asyncCond
            }
            // When the connection is already disconnected the stop completes at once, setting
            // STOPPED and reporting success, instead of waiting for
            // handleServiceConnectionStateDisconnected.
            if (connectionService.state.value.isDisconnected()) {
                // Stop the connection service anyway so that no connection stays open.
                logger.debug(TAG, "ConnectionService is disconnected. Stop it anyway to release connections.")
                connectionService.stop()
                setServiceState(ServiceState.STOPPED)
                result?.invoke(AsyncResult.Success(Unit))
                return@asyncCond
            }

            logger.debug(TAG, "Stopping HealthService")
            // Stored before connectionService.stop so the Disconnected handler can find and invoke
            // it.
            stopResultCallback = result
            setServiceState(ServiceState.STOPPING)

            connectionService.stop()
        }
    }

    override fun dispose() {
        // Runs synchronously on the handler; a repeated dispose only logs, so teardown happens
        // once.
        handler.syncCond {
            if (disposed) {
                logger.debug(TAG, "Ignoring request to dispose the service, reason: already disposed")
                return@syncCond
            }
            logger.debug(TAG, "Disposing the service")
            sync.dispose()
            liveValues.dispose()
            deviceConnectionManager.dispose()
            // Detaches the metric observers so later metric changes no longer write
            // healthSupportedState.
            unregisterDevicesSupportedMetricsEvents()
            healthAnalyticsConsentProvider.dispose()
            healthImplApi.dispose()
            super.dispose()
        }
    }

    override fun deleteAllData(result: (AsyncResult<Unit, SMError>) -> Unit) {
        handler.asyncCond {
            // Thrown inside the handler block, so a disposed service fails there rather than on
            // the caller's thread.
            throwIfDisposed("Exception while deleteAllData(), reason: service is disposed")
            healthImplApi.deleteAllData { deleteResult -> result(deleteResult.toAsyncResult()) }
        }
    }

    private fun registerConnectionServiceEvents() {
        observeConnectionServiceEvents { handleConnectionServiceStateChange(it) }
    }

    private fun handleConnectionServiceStateChange(state: ServiceConnectionState) {
        // Disposed is checked before posting and again inside the posted block, since dispose can
        // complete in between.
        if (disposed) {
            logger.info(TAG, "Service is disposed, ignoring ServiceConnectionState change")
            return
        }
        handler.asyncCond {
            if (checkAndLogIfDisposed()) return@asyncCond

            // Per-device states are published before the service state changes; Disconnecting
            // updates devices but leaves the service state as it is.
            updateDeviceStatesAndNotify(state.connectionsStates)

            when (state) {
                is ServiceConnectionState.Connecting -> handleServiceConnectionStateConnecting()
                is ServiceConnectionState.Connected,
                is ServiceConnectionState.PartiallyConnected,
                -> handleServiceConnectionStateConnected()
                is ServiceConnectionState.Disconnected -> handleServiceConnectionStateDisconnected()
                is ServiceConnectionState.Disconnecting -> Unit
            }
        }
    }

    private fun updateDeviceStatesAndNotify(newDeviceStateMap: Map<PairedDevice, DeviceConnectionState>) {
        // Works on a copy and only updates devices already in the map; unknown keys in
        // newDeviceStateMap are ignored. Example: current {A: STOPPED, B: STOPPED}, new {A:
        // Connected, C: Connecting} gives {A: RUNNING, B: STOPPED}.
        val currentDevicesState = deviceStates.value.toMutableMap()

        for (currentDeviceState in currentDevicesState.entries) {
            if (newDeviceStateMap.containsKey(currentDeviceState.key)) {
                when (newDeviceStateMap[currentDeviceState.key]) {
                    DeviceConnectionState.Connected -> {
                        currentDevicesState[currentDeviceState.key] = DeviceState.RUNNING
                    }
                    DeviceConnectionState.Connecting -> {
                        currentDevicesState[currentDeviceState.key] = DeviceState.STARTING
                    }
                    DeviceConnectionState.Disconnecting -> {
                        currentDevicesState[currentDeviceState.key] = DeviceState.STOPPING
                    }
                    is DeviceConnectionState.Disconnected -> {
                        currentDevicesState[currentDeviceState.key] = DeviceState.STOPPED
                    }
                    null -> {}
                }
            }
        }

        // A copy of the map is edited and set, and observers are then notified explicitly.
        deviceStates.value = currentDevicesState
        deviceStates.notifyObservers()
    }

    private fun handleServiceConnectionStateConnected() {
        // Connected and PartiallyConnected only promote STARTING to RUNNING; any other state is
        // left unchanged.
        if (serviceState.value == ServiceState.STARTING) {
            setServiceState(ServiceState.RUNNING)
        }
    }

    private fun handleServiceConnectionStateConnecting() {
        // A reconnect while RUNNING drops the service back to STARTING; STOPPING and STOPPED are
        // not touched.
        if (serviceState.value == ServiceState.RUNNING) {
            setServiceState(ServiceState.STARTING)
        }
    }

    private fun handleServiceConnectionStateDisconnected() {
        // Completes only a stop requested through stop(); a Disconnected while STARTING or RUNNING
        // leaves the service state alone. Events are unregistered first, so later connection
        // states cannot change the now-STOPPED service, and device states are reset to the
        // all-STOPPED defaults.
        if (serviceState.value == ServiceState.STOPPING) {
            logger.debug(TAG, "Connection service disconnected, setting service state to STOPPED and cleaning up")
            unregisterConnectionServiceEvents()
            setServiceState(ServiceState.STOPPED)
            stopResultCallback?.invoke(AsyncResult.Success(Unit))
            stopResultCallback = null
            deviceStates.value = defaultDeviceStates
        }
    }

    // MARK: Event Handling

    private fun unregisterDevicesSupportedMetricsEvents() {
        // Tokens are nulled after unregistering, so calling this again does nothing.
        devicesSupportedSyncMetricsObserverToken?.unregister()
        devicesSupportedSyncMetricsObserverToken = null

        devicesSupportedLiveMetricsObserverToken?.unregister()
        devicesSupportedLiveMetricsObserverToken = null
    }

    // True for STARTING and RUNNING, false for STOPPING and STOPPED; stop uses it to reject a
    // redundant request.
    private val ServiceState.canServiceBeStopped
        get() =
            when (this) {
                ServiceState.STARTING,
                ServiceState.RUNNING,
                -> true
                ServiceState.STOPPED,
                ServiceState.STOPPING,
                -> false
            }

    // MARK: Utilities

    private fun setServiceState(state: ServiceState) {
        // Every service state change in this class goes through here, so each transition is
        // logged.
        serviceState.value = state
        logger.debug(TAG, "ServiceState updated to ${serviceState.value}")
    }

}
