/*
 * Holds a single process-wide SDK instance and hands out device services built on one shared
 * MobileCore setup. configure creates the instance, getShared returns it, and dispose tears
 * everything down and clears it so configure can run again. Each device-scoped getter validates
 * the requested set, then reuses a live service for that exact set or builds a new one, storing it
 * in a per-type map keyed by a copy of the set. Most of those maps hold weak references, so a
 * service lives only while a caller keeps it. PairingService is handed callbacks that check
 * whether devices are in use and drop services whose devices are no longer all paired.
 */
package com.galvemex.mobilesdk

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.mobilecore.AnalyticsLoggerService
import com.galvemex.mobilecore.LogService
import com.galvemex.mobilecore.MobileCoreController
import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.Version
import com.galvemex.mobilesdk.common.internal.DeviceCombinationValidator
import com.galvemex.mobilesdk.common.internal.DeviceCombinationValidatorImpl
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.isUsingAnyOfDevices
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.common.internal.toMap
import com.galvemex.mobilesdk.common.internal.infodata.InfoDataProvider
import com.galvemex.mobilesdk.common.internal.infodata.InfoDataProviderImpl
import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity.DEBUG
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity.ERROR
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity.INFO
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity.WARNING
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.DeviceIdleStateValidator
import com.galvemex.mobilesdk.services.common.internal.DeviceIdleStateValidatorImpl
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.common.internal.MCPairedDeviceSerializer
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceContextIdLogger
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringAnalyticsLoggerImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringInfoAccessRepositoryImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringKeyValueStorageImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringLoggerImpl
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.NativeMonitoringComponent
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.FirmwareCompatibilityConnectDeviceValidator
import com.galvemex.mobilesdk.services.common.internal.extensions.toMonitoringDevices
import com.galvemex.mobilesdk.services.configuration.ConfigurationService
import com.galvemex.mobilesdk.services.configuration.internal.ConfigurationServiceImpl
import com.galvemex.mobilesdk.services.discovery.DiscoveryService
import com.galvemex.mobilesdk.services.discovery.internal.DiscoveryServiceImpl
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConfiguration
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateService
import com.galvemex.mobilesdk.services.firmwareupdate.internal.FirmwareUpdateServiceImpl
import com.galvemex.mobilesdk.services.firmwareupdate.internal.convertToSMError
import com.galvemex.mobilesdk.services.health.HealthService
import com.galvemex.mobilesdk.services.health.internal.HealthServiceImpl
import com.galvemex.mobilesdk.services.monitoring.MonitoringService
import com.galvemex.mobilesdk.services.monitoring.internal.InfoDbGlueMonitoring
import com.galvemex.mobilesdk.services.monitoring.internal.MonitoringServiceImpl
import com.galvemex.mobilesdk.services.pairing.PairingService
import com.galvemex.mobilesdk.services.pairing.internal.PairingServiceImpl
import com.galvemex.mobilesdk.services.remotecontrol.BasicRemoteControlService
import com.galvemex.mobilesdk.services.remotecontrol.PredefinedCustomProgramLocalisation
import com.galvemex.mobilesdk.services.remotecontrol.internal.BasicRemoteControlServiceBase
import com.galvemex.mobilesdk.services.remotecontrol.internal.BasicRemoteControlServiceImpl
import com.galvemex.mobilesdk.services.remotecontrol.internal.RemoteControlFactory
import com.galvemex.mobilesdk.services.remotesupport.RemoteSupportConfiguration
import com.galvemex.mobilesdk.services.remotesupport.RemoteSupportService
import com.galvemex.mobilesdk.services.remotesupport.internal.RemoteSupportServiceImpl
import com.galvemex.nativemonitoring.MonitoringComponent
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The constructor is private, so the only way to obtain an instance is configure followed by
 * getShared; the instance is also the CoroutineScope its services run in.
 */
class GalvemexMobile private constructor(
    private val requiredInterface: RequiredInterface
) : Disposable, CoroutineScope {

    /**
     * Owns the singleton slot shared by configure, getShared, dispose and throwIfNotInitialized.
     */
    companion object {
        const val GALVEMEX_MOBILE_DISPATCHER_NAME = "Galvemex_mobile_dispatcher"

        private const val rootPreferencesName: String = "com.galvemex.mobilesdk"
        private const val FIRMWARE_UPDATE_SHARED_PREF_KEY: String =
            "firmware_update_shared_pref"

        /**
         * Set only by configure and reset to null only by dispose; every getter's
         * throwIfNotInitialized reads it, so after dispose all getters throw until configure runs
         * again.
         */
        private var sharedInstance: GalvemexMobile? = null

        /**
         * Does not create anything; calling it before configure, or after dispose, throws an
         * InvalidState error.
         */
        @Throws(SMException::class)
        fun getShared(): GalvemexMobile =
            sharedInstance ?: throw SMException(
                SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState(
                        "The SDK must be initialized before its usage."
                    )
                )
            )

        /**
         * A second call while an instance exists is logged through the new interface's logger and
         * then rejected, so the existing instance is never replaced silently; dispose it first.
         */
        @Throws(SMException::class)
        fun configure(requiredInterface: RequiredInterface) {
            if (sharedInstance != null) {
                requiredInterface.logger.logMessage(
                    DEBUG,
                    TAG,
                    "The SDK has to be disposed explicitly before it can be re-initialized again."
                )
                throw SMException(
                    SMError.InvalidRequest(
                        InvalidRequestReason.InvalidState(
                            "The SDK has to be disposed explicitly before it can be re-initialized again."
                        )
                    )
                )
            }
            requiredInterface.logger.logMessage(DEBUG, TAG, "Initialize GalvemexMobile instance.")
            // Construction runs the init block, which configures MobileCoreController; a failure
            // there leaves sharedInstance null.
            sharedInstance = GalvemexMobile(requiredInterface)
        }
    }

    private val logger: Logger = requiredInterface.logger
    private val analyticsLogger: AnalyticsLogger = requiredInterface.analyticsLogger
    /**
     * Weak, so a DiscoveryService the caller has dropped can be collected and is rebuilt on the
     * next request.
     */
    private var discoveryService: WeakReference<DiscoveryServiceImpl>? = null
    private val handler: Handler = requiredInterface.handler
    private val dispatcher: HandlerDispatcher = handler.asCoroutineDispatcher(GALVEMEX_MOBILE_DISPATCHER_NAME)
    /**
     * Coroutines launched in this scope run on the SDK handler's thread, and the Job lets dispose
     * cancel all of them at once.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * Also handed to PairedDeviceStorage, PairedDeviceContextIdLogger and the native monitoring
     * key-value storage, so they all share one preferences file.
     */
    private val rootPreferences: SharedPreferences =
        requiredInterface.context.getSharedPreferences(rootPreferencesName, Context.MODE_PRIVATE)
    /**
     * Declared before the init block on purpose: Kotlin initialises properties and init blocks in
     * source order, and init passes this decorator to MobileCore.
     */
    internal val infoRepositoryForwardCompatibilityDecorator:
            InfoRepositoryForwardCompatibilityDecorator =
            InfoRepositoryForwardCompatibilityDecorator(
                requiredInterface.logger,
                requiredInterface.infoRepository
            )
    /**
     * Assigned in init only after MobileCoreController.configure has run, because sharedInstance
     * is read from the controller.
     */
    private val mobileCore: MobileCoreController
    private var pairingService: WeakReference<PairingServiceImpl>? = null
    private val pairedDeviceStorage: PairedDeviceStorage
    /**
     * Created lazily by getRcFactory and dropped in dispose.
     */
    private var rcFactory: RemoteControlFactory? = null
    /**
     * Held strongly, unlike the device services, and there is only one at a time regardless of
     * devices.
     */
    private var remoteSupportService: RemoteSupportService? = null
    /**
     * The setter is private, so only dispose can flip this to true.
     */
    override var disposed = false
        private set

    private val deviceCombinationValidator: DeviceCombinationValidator
    private val infoDataProvider: InfoDataProvider
    private val pairedDeviceContextIdLogger: PairedDeviceContextIdLogger
    /**
     * Lazy, so the validator is built on the first device-service request rather than at configure
     * time.
     */
    private val deviceIdleStateValidator: DeviceIdleStateValidator by lazy {
        DeviceIdleStateValidatorImpl(logger)
    }

    /**
     * Keyed by a copied device set; each value is weak and may read null once the service has been
     * collected.
     */
    private val firmwareUpdateServices =
        mutableMapOf<Set<PairedDevice>, WeakReference<FirmwareUpdateService>>()

    private val basicRemoteControlServices =
        mutableMapOf<Set<PairedDevice>, WeakReference<BasicRemoteControlServiceBase>>()

    private val monitoringServices =
        mutableMapOf<Set<PairedDevice>, WeakReference<MonitoringServiceImpl>>()

    private val configurationServices =
        mutableMapOf<Set<PairedDevice>, WeakReference<ConfigurationServiceImpl>>()

    /**
     * Held strongly so the monitoring devices behind a component can be cancelled later by cleanup
     * or dispose.
     */
    private val nativeMonitoringComponents =
        mutableMapOf<Set<PairedDevice>, NativeMonitoringComponent>()

    private val healthServices =
        mutableMapOf<Set<PairedDevice>, WeakReference<HealthServiceImpl>>()
    /**
     * Lazy and shared by every MonitoringServiceImpl and ConfigurationServiceImpl this instance
     * creates.
     */
    private val infoDbGlueMonitoring by lazy { InfoDbGlueMonitoring(infoRepositoryForwardCompatibilityDecorator) }

    val version: Version = Version("11.0.3.1697")

    /**
     * Adapts MobileCore's nullable log calls: a null source becomes TAG and a null message becomes
     * an empty string, so the SDK logger never receives null.
     */
    private class MobileCoreLogService(val logger: Logger) : LogService {
        override fun error(source: String?, message: String?) {
            logger.error(source ?: TAG, message ?: "")
        }

        override fun warning(source: String?, message: String?) {
            logger.warning(source ?: TAG, message ?: "")
        }

        override fun info(source: String?, message: String?) {
            logger.info(source ?: TAG, message ?: "")
        }

        override fun debug(source: String?, message: String?) {
            logger.debug(source ?: TAG, message ?: "")
        }
    }

    /**
     * Order matters: MobileCore must be configured before sharedInstance is read, and
     * pairedDeviceStorage needs mobileCore.deviceSerializer, so the storage and everything built
     * on it come after.
     */
    init {
        logger.logMessage(INFO, TAG, "Initialize MobileCore.")

        MobileCoreController.configure(
            requiredInterface.context,
            handler,
            InfoRepositoryWrapper(infoRepositoryForwardCompatibilityDecorator),
            MobileCoreLogService(requiredInterface.logger),
            MobileCoreController.MobileCoreConfiguration(
                requiredInterface.developmentHdSupport,
                requiredInterface.blockBimodalDevices
            )
        )
        mobileCore = MobileCoreController.sharedInstance
        // Forwards MobileCore analytics events to the app's analytics logger for as long as the
        // controller lives.
        mobileCore.analyticsLoggerService.registerObserver(
            MobileCoreAnalyticsLogger(analyticsLogger)
        )

        // Serialisation of paired devices goes through MobileCore's serializer, with results
        // persisted in the root preferences.
        pairedDeviceStorage = PairedDeviceStorage(
            rootPreferences,
            MCPairedDeviceSerializer(
                mobileCore.deviceSerializer,
                logger,
                handler
            ),
            logger,
            handler
        )

        deviceCombinationValidator =
            DeviceCombinationValidatorImpl(logger, pairedDeviceStorage)

        infoDataProvider =
            InfoDataProviderImpl(logger, infoRepositoryForwardCompatibilityDecorator)

        // Receives the paired devices as they are at construction time, and is disposed as the
        // last step of dispose.
        pairedDeviceContextIdLogger = PairedDeviceContextIdLogger(
            logger = logger,
            analyticsLogger = analyticsLogger,
            rootPreferences = rootPreferences,
            pairedDevices = pairedDeviceStorage.pairedDevices,
            migrationConsent = requiredInterface.consentProvider,
        )
    }


    /**
     * Builds the factory on the first call and returns the cached one afterwards; since rcFactory
     * is a nullable var, the double-bang reads rely on the assignment just above.
     */
    private fun getRcFactory(): RemoteControlFactory {
        if (rcFactory != null) {
            return rcFactory!!
        }
        logger.logMessage(DEBUG, TAG, "Initialize RemoteControlFactory.")

        rcFactory = RemoteControlFactory(
            requiredInterface.context, handler, logger,
            infoRepositoryForwardCompatibilityDecorator,
            requiredInterface.fittingStateClientConfiguration,
            requiredInterface.networkConfig
        )
        return rcFactory!!
    }

    /**
     * Unlike the device-scoped getters this takes no device set, so at most one live
     * DiscoveryService is shared by all callers.
     */
    @Throws(SMException::class)
    fun getDiscoveryService(): DiscoveryService = syncCond(handler) {
        throwIfNotInitialized()
        // A reference that has been cleared gives null, which is not false, so a collected service
        // falls to the else branch and is rebuilt, just like a disposed one.
        if (discoveryService?.get()?.disposed == false) {
            logger.logMessage(DEBUG, TAG, "Reuse existing DiscoveryService.")
        } else {
            logger.logMessage(DEBUG, TAG, "Initialize DiscoveryService.")
            discoveryService =
                WeakReference(
                    DiscoveryServiceImpl(
                        mobileCore.deviceDiscoveryService,
                        requiredInterface,
                        dispatcher
                    )
                )
        }
        // Reading the weak reference again right after storing it; the throw only covers the case
        // where that read yields null.
        discoveryService?.get()
            ?: throw SMException(SMError.InternalError("Could not create DiscoveryService instance."))
    }

    /**
     * Like discovery, one PairingService is shared by all callers and rebuilt once disposed or
     * collected.
     */
    @Throws(SMException::class)
    fun getPairingService(): PairingService = syncCond(handler) {
        throwIfNotInitialized()
        // Called first so the factory exists before the service is constructed; the second call
        // inside the constructor arguments returns the same cached factory.
        getRcFactory()

        if (pairingService?.get()?.disposed == false) {
            logger.logMessage(DEBUG, TAG, "Reuse existing PairingService.")
        } else {
            logger.logMessage(DEBUG, TAG, "Initialize PairingService.")
            // Passes two callbacks: the first lets pairing ask whether any service, firmware
            // update included, still uses given devices, and the second lets it prune services
            // after the paired set changes.
            pairingService =
                WeakReference(
                    PairingServiceImpl(
                        mobileCore.pairingService, pairedDeviceStorage,
                        getRcFactory(), requiredInterface,
                        ::isAnyServiceUsing,
                        ::cleanupServicesInstances
                    )
                )
        }
        pairingService?.get()
            ?: throw SMException(SMError.InternalError("Could not create PairingService instance."))
    }

    /**
     * Disposes and removes the service instances whose devices are no longer all paired.
     */
    private fun cleanupServicesInstances() {
        // Goes through getPairingService, so a PairingService is created if none is live, and it
        // also fails once the SDK is disposed.
        val pairedDevices = getPairingService().pairedDevices.value
        cleanupServiceInstances(basicRemoteControlServices, pairedDevices)
        cleanupServiceInstances(monitoringServices, pairedDevices)
        cleanupServiceInstances(configurationServices, pairedDevices)
        cleanupServiceInstances(healthServices, pairedDevices)
        cleanupServiceInstances(firmwareUpdateServices, pairedDevices)
        // Native components are held strongly, so the monitoring devices of a set no longer all
        // paired are cancelled here rather than left running.
        nativeMonitoringComponents.keys.filterNot { pairedDevices.containsAll(it) }
            .forEach { set -> nativeMonitoringComponents.remove(set)?.devices?.forEach { it.cancel() } }
    }

    /**
     * Generic over every weak service map so each type of service is pruned by the same rule.
     */
    private fun <T : Disposable> cleanupServiceInstances(
        services: MutableMap<Set<PairedDevice>, WeakReference<T>>,
        pairedDevices: Set<PairedDevice>
    ) {
        // A set is kept only if every device in it is still paired: with keys {A, B} and {A} and
        // only A paired, {A, B} is dropped and {A} stays. An empty key always passes, because
        // containsAll of an empty set is true.
        val negotiatedDevicesWithoutValidPairedDevice =
            services.keys.filterNot { pairedDevices.containsAll(it) }
        // Iterates the list copy made by filterNot, not the live key set, so removing entries from
        // the map during the loop does not throw a concurrent modification error.
        negotiatedDevicesWithoutValidPairedDevice.forEach { negotiatedSet ->
            services[negotiatedSet]?.get()?.dispose()
            // Removed even when the service was already collected and get() gave null, so no stale
            // empty reference remains.
            services.remove(negotiatedSet)
        }
    }

    /**
     * Firmware update is checked first, then the rest via isAnyOtherServiceUsing; the first match
     * is logged and ends the check, so a later match is not reported.
     */
    private fun isAnyServiceUsing(devices: Set<PairedDevice>): Boolean {
        if (isUsingAnyOfDevices(firmwareUpdateServices, devices)) {
            logger.logMessage(
                WARNING,
                TAG,
                "The FirmwareUpdate service is using any of the devices."
            )
            return true
        }
        return isAnyOtherServiceUsing(devices)
    }

    /**
     * Omits firmware update on purpose so FirmwareUpdateServiceImpl, which receives this function,
     * can check for other users without counting itself.
     */
    private fun isAnyOtherServiceUsing(devices: Set<PairedDevice>): Boolean {
        if (isUsingAnyOfDevices(basicRemoteControlServices, devices)) {
            logger.logMessage(
                WARNING,
                TAG,
                "The BasicRemoteControl service is using any of the devices."
            )
            return true
        } else if (isUsingAnyOfDevices(monitoringServices, devices)) {
            logger.logMessage(
                WARNING,
                TAG,
                "The Monitoring service is using any of the devices."
            )
            return true
        } else if (isUsingAnyOfDevices(configurationServices, devices)) {
            logger.logMessage(
                WARNING,
                TAG,
                "The Configuration service is using any of the devices."
            )
            return true
        } else if (isUsingAnyOfDevices(healthServices, devices)) {
            logger.logMessage(
                WARNING,
                TAG,
                "The Health service is using any of the devices."
            )
            return true
        }
        return false
    }

    /**
     * The returned instance is shared by every caller asking for an equal device set.
     */
    @Throws(SMException::class)
    fun getBasicRemoteControlService(
        devices: Set<PairedDevice>,
        predefinedCustomProgramLocalisation: PredefinedCustomProgramLocalisation? = null,
    ): BasicRemoteControlService = syncCond(handler) {
        throwIfNotInitialized()
        deviceCombinationValidator.validate(
            devices,
            BasicRemoteControlService::class.java.simpleName,
            basicRemoteControlServices
        )
        // Looks up with the caller's set; any firmware update service stored for an equal set is
        // found, since set equality ignores the concrete set class.
        deviceIdleStateValidator.validateFirmwareUpdateIsIdleOrThrow(
            firmwareUpdateServices[devices]
        )

        // toSet makes a new set, so a caller that later mutates a MutableSet it passed in cannot
        // change the hash of a key already stored in the map.
        val negotiatedDevices = devices.toSet()
        val existingService = basicRemoteControlServices[negotiatedDevices]?.get()
        // A missing or collected entry gives null here, which takes the create branch.
        if (existingService?.disposed == false) {
            logger.logMessage(DEBUG, TAG, "Reuse existing BasicRemoteControlService.")
        } else {
            val rcFactory = getRcFactory()
            // The concrete service comes from the interface's serviceProvider, and its connection
            // events are checked by a firmware compatibility validator built for this set.
            basicRemoteControlServices[negotiatedDevices] =
                WeakReference(
                    with(requiredInterface) {
                        serviceProvider.getBasicRemoteControlService(
                            pairedDeviceSet = negotiatedDevices,
                            requiredInterface = requiredInterface,
                            pairedDeviceStorage = pairedDeviceStorage,
                            rcFactory = rcFactory,
                            eventsValidators = listOf(getFirmwareCompatibilityValidator(negotiatedDevices)),
                        )
                    }
                )
        }
        // Reads the weak reference back; if it is already null the request fails with an internal
        // error rather than returning a service.
        val basicRC = basicRemoteControlServices[negotiatedDevices]?.get()
            ?: throw SMException(SMError.InternalError("Could not create BasicControlService instance."))
        // The instance is shared per device set, so the latest requested localisation applies to all its users.
        (basicRC as? BasicRemoteControlServiceImpl)?.predefinedCustomProgramLocalisation =
            predefinedCustomProgramLocalisation
        basicRC
    }

    /**
     * Builds a new validator on each call, once per service created, over the given devices and
     * the shared info provider.
     */
    private fun getFirmwareCompatibilityValidator(
        negotiatedDevices: Set<PairedDevice>
    ) = FirmwareCompatibilityConnectDeviceValidator(
        negotiatedDevices, requiredInterface.logger, infoDataProvider
    )

    /**
     * Not device-scoped: one service at a time, replaced only when the current one is disposed,
     * and refused while a live one has a different configuration.
     */
    fun getRemoteSupportService(
        configuration: RemoteSupportConfiguration
    ): RemoteSupportService = syncCond(handler) {
        throwIfNotInitialized()
        // Three outcomes: a disposed service is replaced with one built from the new
        // configuration; a live one with a different configuration throws; a live one with an
        // equal configuration is reused.
        if (remoteSupportService != null) {
            with(remoteSupportService) {
                // Inside with, this is the nullable field value, hence the explicit null check
                // before reading disposed.
                if (this != null && disposed) {
                    remoteSupportService =
                        RemoteSupportServiceImpl(
                            requiredInterface.context, requiredInterface.handler,
                            requiredInterface.logger, requiredInterface.networkConfig,
                            configuration, pairedDeviceStorage
                        )
                } else if (
                    this is RemoteSupportServiceImpl && this.configuration != configuration
                ) {
                    // Raised instead of replacing the instance, so an active session keeps its
                    // configuration until it is disposed.
                    throw SMException(
                        SMError.InvalidRequest(
                            InvalidRequestReason.InvalidState(
                                "" +
                                        "A remote support service with a different " +
                                        "configuration is still in use." +
                                        "There is only one remote support service " +
                                        "instance allowed at a time."
                            )
                        )
                    )
                }
            }
        }
        // Only true on the very first call or if the field was never set, since the replacement
        // branch above already assigns a new instance.
        if (remoteSupportService == null) {
            logger.logMessage(DEBUG, TAG, "Initialize RemoteSupportService.")
            remoteSupportService =
                RemoteSupportServiceImpl(
                    requiredInterface.context, requiredInterface.handler,
                    requiredInterface.logger, requiredInterface.networkConfig, configuration,
                    pairedDeviceStorage
                )
        } else {
            logger.logMessage(DEBUG, TAG, "Reuse existing RemoteSupportService.")
        }
        remoteSupportService
            ?: throw SMException(SMError.InternalError("Could not create RemoteSupportService instance."))
    }

    /**
     * Shares the native monitoring component of this device set with any ConfigurationService for
     * the same set.
     */
    @Throws(SMException::class)
    fun getMonitoringService(
        devices: Set<PairedDevice>
    ): MonitoringService = syncCond(handler) {
        throwIfNotInitialized()
        deviceCombinationValidator.validate(
            devices,
            MonitoringService::class.java.simpleName,
            monitoringServices
        )
        deviceIdleStateValidator.validateFirmwareUpdateIsIdleOrThrow(
            firmwareUpdateServices[devices]
        )

        // Copied for the same key-stability reason as in the remote control getter.
        val negotiatedDevices = devices.toSet()
        val existingService = monitoringServices[negotiatedDevices]?.get()
        if (existingService?.disposed == false) {
            logger.debug(TAG, "Reusing existing MonitoringService")
        } else {
            logger.debug(TAG, "Initializing MonitoringService")

            // Only the analytics side of the native component is passed here; the configuration
            // getter passes the configuration side of the same component.
            monitoringServices[negotiatedDevices] = WeakReference(
                MonitoringServiceImpl(
                    devicesToUse = negotiatedDevices,
                    requiredInterface = requiredInterface,
                    pairedDeviceStorage = pairedDeviceStorage,
                    dispatcher = dispatcher,
                    connectDeviceValidators = listOf(getFirmwareCompatibilityValidator(negotiatedDevices)),
                    infoDbGlueMonitoring = infoDbGlueMonitoring,
                    monitoringAnalyticsService = getNativeMonitoringComponent(negotiatedDevices).analyticsService
                )
            )
        }

        // Same read-back of the weak reference as the other getters; a null result becomes an
        // internal error.
        return@syncCond monitoringServices[negotiatedDevices]?.get()
            ?: throw SMException(SMError.InternalError("Could not create MonitoringService instance"))
    }

    /**
     * Like the other getters, this one runs the work on the SDK handler and waits until the
     * service is ready. It still declares InterruptedException.
     */
    @Throws(SMException::class, InterruptedException::class)
    fun getConfigurationService(
        devices: Set<PairedDevice>
    ): ConfigurationService = syncCond(handler) {

        // Validation is done in the same order as the monitoring getter: initialisation, device
        // combination, then firmware update state.
        throwIfNotInitialized()
        deviceCombinationValidator.validate(
            devices, ConfigurationService::class.java.simpleName, configurationServices
        )
        deviceIdleStateValidator.validateFirmwareUpdateIsIdleOrThrow(
            firmwareUpdateServices[devices]
        )

        val negotiatedDevices = devices.toSet()
        val existingService = configurationServices[negotiatedDevices]?.get()
        if (existingService?.disposed == false) {
            logger.debug(TAG, "Reusing existing ConfigurationService")
        } else {
            logger.debug(TAG, "Initializing ConfigurationService")
            configurationServices[negotiatedDevices] = WeakReference(
                ConfigurationServiceImpl(
                    devicesToUse = negotiatedDevices,
                    requiredInterface = requiredInterface,
                    pairedDeviceStorage = pairedDeviceStorage,
                    connectDeviceValidators = listOf(getFirmwareCompatibilityValidator(negotiatedDevices)),
                    dispatcher = dispatcher,
                    infoDbGlueMonitoring = infoDbGlueMonitoring,
                    monitoringConfigurationService = getNativeMonitoringComponent(negotiatedDevices).configurationService
                )
            )
        }

        return@syncCond configurationServices[negotiatedDevices]?.get()
            ?: throw SMException(SMError.InternalError("Could not create ConfigurationService instance"))
    }

    /**
     * Callers pass the already-copied set, so the key here matches the one used in their own map.
     */
    private fun getNativeMonitoringComponent(devices: Set<PairedDevice>): MonitoringComponent {
        // The first monitoring or configuration request for a set creates the component; later
        // requests for an equal set reuse it, even after those services have been collected.
        val existingComponent = nativeMonitoringComponents[devices]
        if (existingComponent != null) {
            return existingComponent.component
        }
        // These locals shadow the class fields of the same name, so inside this method logger and
        // analyticsLogger mean the monitoring adapters.
        val logger = MonitoringLoggerImpl(requiredInterface.logger)
        val analyticsLogger = MonitoringAnalyticsLoggerImpl(requiredInterface.analyticsLogger)
        val infoAccessRepository = MonitoringInfoAccessRepositoryImpl(
            dispatcher,
            InfoRepositoryWrapper(infoRepositoryForwardCompatibilityDecorator)
        )
        // The devices are built once per set and kept next to the component, so they can be
        // cancelled when the set is cleaned up or the SDK is disposed.
        val monitoringDevices = devices.toMonitoringDevices(
            dispatcher, infoAccessRepository, logger
        )

        // Its key-value storage sits on top of the same root preferences file as the rest of the
        // SDK.
        return MonitoringKeyValueStorageImpl(rootPreferences)
            .let {
                MonitoringComponent(
                    monitoringDevices,
                    logger,
                    analyticsLogger,
                    keyValueStorage = it,
                    dispatcher
                )
            }.also {
                // Stored only after the component is built, so a failure during construction
                // leaves no entry behind.
                nativeMonitoringComponents[devices] =
                    NativeMonitoringComponent(monitoringDevices, it)
            }
    }


    /**
     * With the default empty set, the key passes every pairing cleanup check, because containsAll
     * of an empty set is true.
     */
    @Throws(SMException::class)
    fun getHealthService(devices: Set<PairedDevice> = setOf()): HealthService =
        syncCond(handler) {
            throwIfNotInitialized()
            // Passes false as the last argument, where the firmware update getter passes true.
            deviceCombinationValidator.validate(
                devices, HealthService::class.java.simpleName, healthServices, false
            )
            deviceIdleStateValidator.validateFirmwareUpdateIsIdleOrThrow(
                firmwareUpdateServices[devices]
            )

            val negotiatedDevices = devices.toSet()
            val existingService = healthServices[negotiatedDevices]?.get()
            if (existingService?.disposed == false) {

                logger.debug(TAG, "Reusing existing HealthService")
            } else {
                logger.debug(TAG, "Initializing HealthService")
                healthServices[negotiatedDevices] =
                    WeakReference(
                        HealthServiceImpl(
                            devicesToUse = negotiatedDevices,
                            requiredInterface = requiredInterface,
                            pairedDeviceStorage = pairedDeviceStorage,
                            connectDeviceValidators = listOf(getFirmwareCompatibilityValidator(negotiatedDevices)),
                            infoRepository = infoRepositoryForwardCompatibilityDecorator
                        )
                    )
            }

            return@syncCond healthServices[negotiatedDevices]?.get()
                ?: throw SMException(SMError.InternalError("Could not create HealthService instance"))
        }


    /**
     * No firmware-idle check is made here, unlike the other device getters; instead it hands its
     * own usage check to the service it creates.
     */
    @Throws(SMException::class)
    fun getFirmwareUpdateService(
        devices: Set<PairedDevice>,
        updateConfiguration: FirmwareUpdateConfiguration
    ): FirmwareUpdateService = syncCond(handler) {
        throwIfNotInitialized()
        // Passes true as the last argument, where the health getter passes false.
        deviceCombinationValidator.validate(
            devices, FirmwareUpdateService::class.java.simpleName, firmwareUpdateServices,
            true
        )
        val negotiatedDevices = devices.toSet()
        // A live existing service is returned as it is, so a different updateConfiguration on a
        // later call has no effect on it.
        with(firmwareUpdateServices[negotiatedDevices]?.get()) {
            if (this?.disposed == false) {
                logger.logMessage(DEBUG, TAG, "Reuse existing FirmwareUpdate.")
            } else {
                logger.logMessage(DEBUG, TAG, "Initialize FirmwareUpdate component.")
                try {
                    firmwareUpdateServices[negotiatedDevices] = WeakReference(
                        FirmwareUpdateServiceImpl(
                            negotiatedDevices,
                            updateConfiguration,
                            requiredInterface,
                            requiredInterface.context.getSharedPreferences(
                                FIRMWARE_UPDATE_SHARED_PREF_KEY, Context.MODE_PRIVATE
                            ),
                            InfoRepositoryWrapper(infoRepositoryForwardCompatibilityDecorator),
                            this@GalvemexMobile,
                            ::isAnyOtherServiceUsing
                        )
                    )
                } catch (ex: FirmwareUpdateError) {
                    // Errors from construction are raised as SMException, so callers see a single
                    // exception type from every getter.
                    throw SMException(ex.convertToSMError())
                }
            }
        }

        // Same read-back of the weak reference as the other getters; a null result becomes an
        // internal error.
        firmwareUpdateServices[negotiatedDevices]?.get()
            ?: throw SMException(SMError.InternalError("Could not create instance of FirmwareUpdate"))
    }

    /**
     * Logs before entering syncCond; everything after that point runs inside it.
     */
    override fun dispose() {
        logger.logMessage(INFO, TAG, "Dispose GalvemexMobile.")
        syncCond(handler) {
            // Cancels this scope's Job first, so coroutines launched on the SDK dispatcher stop
            // before their services are torn down.
            cancel()
            discoveryService?.get()?.dispose()
            discoveryService = null
            pairingService?.get()?.dispose()
            pairingService = null
            basicRemoteControlServices.values.mapNotNull { it.get() }.forEach { it.dispose() }
            basicRemoteControlServices.clear()
            monitoringServices.values.mapNotNull { it.get() }.forEach { it.dispose() }
            // Monitoring services are disposed before their native devices are cancelled, and both
            // maps are cleared afterwards.
            nativeMonitoringComponents.values.flatMap { it.devices }.forEach { it.cancel() }
            nativeMonitoringComponents.clear()
            monitoringServices.clear()
            configurationServices.values.mapNotNull { it.get() }.forEach { it.dispose() }
            configurationServices.clear()
            healthServices.values.mapNotNull { it.get() }.forEach { it.dispose() }
            healthServices.clear()
            firmwareUpdateServices.values.mapNotNull { it.get() }.forEach { it.dispose() }
            firmwareUpdateServices.clear()
            remoteSupportService?.dispose()

            // Shut down only after every service built on it has been disposed.
            MobileCoreController.dispose()
            rcFactory = null
            disposed = true

            // Clearing the slot is what lets configure succeed again and makes later getter calls
            // throw.
            sharedInstance = null
            pairedDeviceContextIdLogger.dispose()
            logger.logMessage(INFO, TAG, "GalvemexMobile disposed.")
        }

    }

    /**
     * Checks the shared slot rather than this instance's own disposed flag.
     */
    private fun throwIfNotInitialized() {
        if (sharedInstance == null) {
            logger.logMessage(ERROR, TAG, "The SDK must be initialized before its usage.")
            throw SMException(
                SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState(
                        "The SDK must be initialized before its usage."
                    )
                )
            )
        }
    }

    /**
     * Adapts MobileCore analytics callbacks by turning the Bundle parameters into a map for the
     * app's logger.
     */
    private class MobileCoreAnalyticsLogger(
        val logger: AnalyticsLogger,
    ) : AnalyticsLoggerService.Observer {
        override fun onAnalyticsLogger(event: String, params: Bundle) {
            logger.logEvent(event, params.toMap())
        }
    }

}
