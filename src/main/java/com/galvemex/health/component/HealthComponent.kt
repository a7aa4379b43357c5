/*
 * Builds and owns a complete health data stack for a given set of devices. It opens the database,
 * runs data migrations, then constructs storage, device, feature-filter, sync and live-value
 * objects, handing shared pieces such as the storage, the transaction executor and the
 * supported-features handler to several of them. Construction order matters because most objects
 * take earlier ones as constructor arguments. One Handler backs the coroutine dispatcher and is
 * passed to several managers. Callers reach the result through getHealthService and
 * getDataSyncService, the component resyncs sequence numbers when told health logs were deleted,
 * and dispose tears everything down.
 */
package com.galvemex.health.component

import android.content.Context
import android.os.Handler
import androidx.room.RoomDatabase
import com.galvemex.health.analytics.HealthAnalyticsConsentProvider
import com.galvemex.health.analytics.HealthAnalyticsLogger
import com.galvemex.health.cache.DataCache
import com.galvemex.health.cache.DataCacheImpl
import com.galvemex.health.cache.DataCacheRequiredInterface
import com.galvemex.health.cache.DeviceDataManager
import com.galvemex.health.component.migration.HealthMigrationExecutor
import com.galvemex.health.component.migration.impl.HealthMigration_1_2
import com.galvemex.health.component.migration.impl.HealthMigration_2_3
import com.galvemex.health.component.service.HealthService
import com.galvemex.health.component.service.HealthServiceDelegate
import com.galvemex.health.component.service.HealthServiceEventListener
import com.galvemex.health.component.service.HealthServiceInternal
import com.galvemex.health.component.service.HealthServiceInternalImpl
import com.galvemex.health.component.service.live.manager.LiveValueManager
import com.galvemex.health.component.service.live.manager.LiveValueManagerImpl
import com.galvemex.health.component.service.sync.DataSyncService
import com.galvemex.health.component.service.sync.DataSyncServiceInternal
import com.galvemex.health.component.service.sync.DataSyncServiceInternalImpl
import com.galvemex.health.component.service.sync.state.LastSyncDatesProvider
import com.galvemex.health.component.service.sync.state.LastSyncDatesProviderImpl
import com.galvemex.health.component.service.sync.state.MutableSyncProgressStateManager
import com.galvemex.health.component.service.sync.state.SharedSyncProgressStateManager
import com.galvemex.health.component.service.sync.state.SharedSyncSettingsManager
import com.galvemex.health.component.service.sync.state.SyncSettingsManager
import com.galvemex.health.data.DataCoordinator
import com.galvemex.health.db.HealthDatabase
import com.galvemex.health.db.HealthDatabaseHelper
import com.galvemex.health.db.transaction.TransactionExecutor
import com.galvemex.health.db.transaction.TransactionExecutorImpl
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.model.Device
import com.galvemex.health.features.DefaultSupportedObjectsExtractor
import com.galvemex.health.features.DeviceFeatureSuppressor
import com.galvemex.health.features.DeviceObjectsHelper
import com.galvemex.health.features.HealthInfoAccess
import com.galvemex.health.features.InfoRepository
import com.galvemex.health.features.InfoRepositoryImpl
import com.galvemex.health.features.SupportedFeaturesFilter
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.features.SupportedObjectsExtractor
import com.galvemex.health.features.provider.impl.FeaturesRequiredObjectsProvider
import com.galvemex.health.features.provider.impl.LiveRequiredObjectsProvider
import com.galvemex.health.features.provider.impl.LogRequiredObjectsProvider
import com.galvemex.health.log.HealthLogCacheStateManager
import com.galvemex.health.logger.LogService
import com.galvemex.health.logger.Logger
import com.galvemex.health.logger.logD
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.storage.DataStorageImpl
import com.galvemex.health.storage.reader.DataStorage
import com.galvemex.health.storage.repository.HealthLogCacheStateRepositoryImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Acts as its own CoroutineScope, listens for events from the health service it builds, and is
 * Disposable; of componentConfiguration only enableEncryption is read here, and logService may be
 * null.
 */
class HealthComponent(
    private val context: Context,
    private val handler: Handler,
    devices: Set<Device>,
    infoAccess: HealthInfoAccess,
    logService: LogService? = null,
    private val healthAnalyticsLogger: HealthAnalyticsLogger,
    private val healthAnalyticsConsentProvider: HealthAnalyticsConsentProvider,
    private val componentConfiguration: HealthComponentConfiguration = HealthComponentConfiguration()
) : HealthServiceEventListener, CoroutineScope, Disposable {

    /**
     * Kept in the companion so one mutex is shared by every HealthComponent instance, not one per
     * component.
     */
    private companion object {
        /**
         * Prevents parallel migration
         */
        private val migrationMutex = Mutex()
    }

    /**
     * Coroutines dispatched here run on the handler's Looper thread; the string only names the
     * dispatcher.
     */
    private val dispatcher: HandlerDispatcher = handler.asCoroutineDispatcher("dispatcher_health_component")
    /**
     * One job for every launch and every component handed coroutineContext, so dispose cancels
     * them as a group; a failed child does not cancel the others.
     */
    private val job = SupervisorJob()
    /**
     * Recomputed on each read but always from the same dispatcher and job; both are declared above
     * init, so they are already set when init passes this context to DeviceManager and
     * HealthProfileService.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /**
     * Assigned in init; getSupportedFeaturesHandler reads this property, so it must be set before
     * that call.
     */
    private val deviceManager: DeviceManager
    private val dataSyncServiceInternal: DataSyncServiceInternal

    private val healthServiceInternal: HealthServiceInternal

    /**
     * Set only at the end of dispose, so it stays false if any earlier dispose step throws.
     */
    override var disposed: Boolean = false
        private set

    init {
        // Runs first so the logD call below and any logging done while building the objects go
        // through the supplied service.
        initHealthLogger(logService)
        logD("HealthComponent", "HealthComponent(hash=${hashCode()}) initialization...")

        // One database and one transaction executor are created here and shared by both the data
        // storage and, later, the data cache.
        val healthDatabase = getHealthDatabase()
        val transactionExecutor = getTransactionExecutor(healthDatabase)
        val dataStorage = getDataStorage(healthDatabase, transactionExecutor)

        // Blocks the constructing thread until migrations finish, including any wait for another
        // instance holding the migration mutex, so no object built below sees unmigrated storage.
        runBlocking {
            executeHealthMigrations(dataStorage)
        }

        // toSet drops wrapped devices that compare equal.
        val healthDevices = devices.map { HCHealthDevice(it) }.toSet()
        val healthInfoSource: InfoRepository = InfoRepositoryImpl(infoAccess)
        val supportedObjectsExtractor = getSupportedObjectsExtractor(healthInfoSource)
        val deviceObjectsHelper = getDeviceObjectsHelper(supportedObjectsExtractor)

        // Receives this component's coroutineContext, so its coroutines are children of job and
        // are cancelled by dispose.
        deviceManager =
            DeviceManager(
                handler,
                coroutineContext,
                healthDevices,
                dataStorage,
                deviceObjectsHelper
            )

        // toSet copies the current device info into a new set; later changes to devicesInfo do not
        // reach the last-sync-dates provider built from it.
        val healthDevicesInfo = deviceManager.devicesInfo.toSet()
        val healthLogCacheStateManager = getHealthLogCacheStateManager(healthDatabase)
        // Must stay after the deviceManager assignment above, because getSupportedFeaturesHandler
        // passes the deviceManager property; calling it earlier would pass a field that is not yet
        // set.
        val supportedFeaturesHandler = getSupportedFeaturesHandler(supportedObjectsExtractor)
        val dataCoordinator = getDataCoordinator(dataStorage, deviceManager, healthLogCacheStateManager, supportedFeaturesHandler)
        // The same settings manager is passed to both the data sync service and the health
        // service.
        val sharedSyncSettingsManager = getSharedSyncSettingsManager(dataStorage)

        val healthProfileService = getHealthProfileService(coroutineContext, deviceManager, dataCoordinator)
        val dataCache = getDataCache(healthDatabase, transactionExecutor)
        val deviceDataManager = getDeviceDataManager(dataCache, deviceManager, healthProfileService, supportedFeaturesHandler)
        val syncProgressStateManager = getSharedSyncProgressStateManager()
        val lastSyncDatesProvider = getLastSyncDatesProvider(dataStorage, healthDevicesInfo)

        // Built before the health service because getHealthServiceInternal takes this object as an
        // argument.
        dataSyncServiceInternal =
            getDataSyncServiceInternal(
                dispatcher,
                dataStorage,
                deviceManager,
                deviceDataManager,
                sharedSyncSettingsManager,
                syncProgressStateManager,
                lastSyncDatesProvider,
                supportedFeaturesHandler,
                healthAnalyticsConsentProvider,
                healthAnalyticsLogger,
                healthLogCacheStateManager,
                transactionExecutor
            )


        // One delegate is shared: the live value manager gets only its services, while the health
        // service gets the whole delegate.
        val healthServiceDelegate =
            HealthServiceDelegate.create(deviceManager, dataCoordinator, supportedFeaturesHandler)
        val liveValueManager =
            getLiveValueManager(
                dispatcher,
                healthServiceDelegate,
                dataStorage,
                dataCoordinator,
                deviceManager,
                supportedFeaturesHandler
            )

        healthServiceInternal =
            getHealthServiceInternal(
                dispatcher,
                healthProfileService,
                dataCoordinator,
                sharedSyncSettingsManager,
                supportedFeaturesHandler,
                healthServiceDelegate,
                liveValueManager,
                deviceManager,
                dataSyncServiceInternal,
            )

        // Registered only after healthServiceInternal is assigned; from here on deletion events
        // reach onHealthLogsDeletedAsync and onHealthLogsDeleted.
        healthServiceInternal.addEventListener(this)

        // Dispatched through the handler, so the body runs after posting; the profile is sent to
        // devices only once the phone ear data read and update has completed, since the two calls
        // run in sequence.
        launch {
            deviceManager.readAndUpdatePhoneEarData()
            healthProfileService.sendCurrentHealthProfileToAllDevices()
        }
    }

    /**
     * Exposes the internal implementation through the narrower HealthService type.
     */
    fun getHealthService(): HealthService =
        healthServiceInternal

    fun getDataSyncService(): DataSyncService =
        dataSyncServiceInternal

    /**
     * Returns at once; the resync runs later on the handler thread as a child of job, so after
     * dispose has cancelled the job the launched coroutine is cancelled without running.
     */
    override fun onHealthLogsDeletedAsync() {
        launch {
            dataSyncServiceInternal.syncSeqNumbersAndSetAsCurrent()
        }
    }

    /**
     * Runs in the caller's coroutine, so the caller resumes only after the sequence numbers are
     * synced and set as current.
     */
    override suspend fun onHealthLogsDeleted() {
        dataSyncServiceInternal.syncSeqNumbersAndSetAsCurrent()
    }

    /**
     * Disposes the services before the device manager they were given, then cancels job to stop
     * every coroutine still running under it, and releases the database helper last, after the
     * objects that use the database.
     */
    override fun dispose() {
        healthServiceInternal.dispose()
        dataSyncServiceInternal.dispose()
        deviceManager.dispose()
        job.cancel()
        HealthDatabaseHelper.dispose()
        disposed = true
    }

    private fun initHealthLogger(logService: LogService?) {
        Logger.setLogger(logService)
    }

    /**
     * Storage combines the settings shared preferences with the database and transaction executor
     * built in init.
     */
    private fun getDataStorage(healthDatabase: HealthDatabase, transactionExecutor: TransactionExecutor) =
        DataStorageImpl(
            SharedPreferencesProvider.getSettingsSharedPreferences(context),
            healthDatabase,
            transactionExecutor
        )

    private fun getHealthLogCacheStateManager(healthDatabase: HealthDatabase) =
        HealthLogCacheStateManager(HealthLogCacheStateRepositoryImpl(healthDatabase.healthLogCacheStateDao()))

    /**
     * The encryption flag comes from componentConfiguration; HealthDatabaseHelper.dispose in
     * dispose is the matching release.
     */
    private fun getHealthDatabase() = HealthDatabaseHelper
        .getHealthDatabase(context, componentConfiguration.enableEncryption)

    /**
     * The cast requires the HealthDatabase instance to be a RoomDatabase and throws
     * ClassCastException otherwise.
     */
    private fun getTransactionExecutor(healthDatabase: HealthDatabase): TransactionExecutor = TransactionExecutorImpl(
        healthDatabase as RoomDatabase
    )

    private fun getDataCoordinator(
        dataStorage: DataStorage,
        deviceManager: DeviceManager,
        healthLogCacheStateManager: HealthLogCacheStateManager,
        supportedFeaturesHandler: SupportedFeaturesHandler
    ): DataCoordinator =
        DataCoordinator(dataStorage, deviceManager, healthLogCacheStateManager, supportedFeaturesHandler)

    private fun getSharedSyncSettingsManager(dataStorage: DataStorage) =
        SharedSyncSettingsManager.getInstance(handler, dataStorage)

    private fun getSupportedObjectsExtractor(healthInfoSource: InfoRepository) =
        DefaultSupportedObjectsExtractor(healthInfoSource)

    private fun getDeviceObjectsHelper(supportedObjectsExtractor: SupportedObjectsExtractor) =
        DeviceObjectsHelper(supportedObjectsExtractor)

    private fun getHealthProfileService(
        coroutineContext: CoroutineContext,
        deviceManager: DeviceManager,
        dataCoordinator: DataCoordinator
    ) = HealthProfileService(coroutineContext, deviceManager, dataCoordinator)

    private fun getDataCache(healthDatabase: HealthDatabase, transactionExecutor: TransactionExecutor) = DataCacheImpl(
        DataCacheRequiredInterface(healthDatabase),
        transactionExecutor
    )

    private fun getDeviceDataManager(
        dataCache: DataCache,
        deviceManager: DeviceManager,
        healthProfileService: HealthProfileService,
        supportedFeaturesHandler: SupportedFeaturesHandler
    ) = DeviceDataManager(dataCache, deviceManager, healthProfileService, supportedFeaturesHandler)

    private fun getSharedSyncProgressStateManager() = SharedSyncProgressStateManager
        .getInstance(handler)

    /**
     * healthDevicesInfo is the snapshot taken right after DeviceManager was created.
     */
    private fun getLastSyncDatesProvider(dataStorage: DataStorage, healthDevicesInfo: Set<DeviceInfo>): LastSyncDatesProvider = LastSyncDatesProviderImpl(
        handler,
        dataStorage,
        healthDevicesInfo
    )

    /**
     * Passes every argument straight through in the same order; the settings and progress managers
     * are taken here through their SyncSettingsManager and MutableSyncProgressStateManager types.
     */
    private fun getDataSyncServiceInternal(
        dispatcher: HandlerDispatcher,
        dataStorage: DataStorage,
        deviceManager: DeviceManager,
        deviceDataManager: DeviceDataManager,
        sharedSyncSettingsManager: SyncSettingsManager,
        sharedSyncProgressStateManager: MutableSyncProgressStateManager,
        lastSyncDatesProvider: LastSyncDatesProvider,
        supportedFeaturesHandler: SupportedFeaturesHandler,
        healthAnalyticsConsentProvider: HealthAnalyticsConsentProvider,
        healthAnalyticsLogger: HealthAnalyticsLogger,
        healthLogCacheStateManager: HealthLogCacheStateManager,
        transactionExecutor: TransactionExecutor
    ) = DataSyncServiceInternalImpl(
        dispatcher,
        dataStorage,
        deviceManager,
        deviceDataManager,
        sharedSyncSettingsManager,
        sharedSyncProgressStateManager,
        lastSyncDatesProvider,
        supportedFeaturesHandler,
        healthAnalyticsConsentProvider,
        healthAnalyticsLogger,
        healthLogCacheStateManager,
        transactionExecutor
    )

    /**
     * The argument order here differs from the implementation's: healthProfileService is the
     * second parameter but the sixth constructor argument, so check positions when adding a
     * parameter.
     */
    private fun getHealthServiceInternal(
        dispatcher: HandlerDispatcher,
        healthProfileService: HealthProfileService,
        dataCoordinator: DataCoordinator,
        sharedSyncSettingsManager: SyncSettingsManager,
        supportedFeaturesHandler: SupportedFeaturesHandler,
        healthServiceDelegate: HealthServiceDelegate,
        liveValueManager: LiveValueManager,
        deviceManager: DeviceManager,
        dataSyncServiceInternal: DataSyncServiceInternal
    ) = HealthServiceInternalImpl(
        dispatcher,
        dataCoordinator,
        sharedSyncSettingsManager,
        supportedFeaturesHandler,
        healthServiceDelegate,
        healthProfileService,
        liveValueManager,
        deviceManager,
        dataSyncServiceInternal
    )

    /**
     * Only the delegate's services are handed on, not the delegate itself.
     */
    private fun getLiveValueManager(
        dispatcher: HandlerDispatcher,
        healthServiceDelegate: HealthServiceDelegate,
        dataStorage: DataStorage,
        dataCoordinator: DataCoordinator,
        deviceManager: DeviceManager,
        supportedFeaturesHandler: SupportedFeaturesHandler
    ) = LiveValueManagerImpl(
        dispatcher,
        healthServiceDelegate.services,
        dataStorage,
        dataCoordinator,
        deviceManager,
        supportedFeaturesHandler
    )

    /**
     * The three filters share one extractor and differ only in the required-objects provider (log,
     * live, features); a new DeviceFeatureSuppressor is made on each call.
     */
    private fun getSupportedFeaturesHandler(supportedObjectsExtractor: SupportedObjectsExtractor): SupportedFeaturesHandler =
        SupportedFeaturesHandler(
            handler,
            deviceManager,
            getLogSupportedFeaturesFilter(supportedObjectsExtractor),
            getLiveSupportedFeaturesFilter(supportedObjectsExtractor),
            getFeatureSupportedFeaturesFilter(supportedObjectsExtractor),
            DeviceFeatureSuppressor()
        )

    private fun getLogSupportedFeaturesFilter(supportedObjectsExtractor: SupportedObjectsExtractor) =
        SupportedFeaturesFilter(
            supportedObjectsExtractor,
            LogRequiredObjectsProvider()
        )

    private fun getLiveSupportedFeaturesFilter(supportedObjectsExtractor: SupportedObjectsExtractor) =
        SupportedFeaturesFilter(
            supportedObjectsExtractor,
            LiveRequiredObjectsProvider()
        )

    private fun getFeatureSupportedFeaturesFilter(supportedObjectsExtractor: SupportedObjectsExtractor) =
        SupportedFeaturesFilter(
            supportedObjectsExtractor,
            FeaturesRequiredObjectsProvider()
        )

    /**
     * Migrations are listed in order, 1 to 2 then 2 to 3; a new step is appended to this list.
     */
    private suspend fun executeHealthMigrations(dataStorage: DataStorage) {
        val healthMigrationExecutor = HealthMigrationExecutor(
            dataStorage, listOf(HealthMigration_1_2, HealthMigration_2_3)
        )

        // Only migrate runs under the lock; building the executor above needs no lock, since it
        // only creates the object.
        migrationMutex.withLock {
            healthMigrationExecutor.migrate()
        }
    }
}
