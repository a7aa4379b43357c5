package com.galvemex.firmwareupdate

import android.content.SharedPreferences
import com.galvemex.firmwareupdate.connection.ConnectionManager
import com.galvemex.firmwareupdate.connection.ConnectionManagerLogger
import com.galvemex.firmwareupdate.datalogging.AnalyticsLogger
import com.galvemex.firmwareupdate.datalogging.AnalyticsLoggerService
import com.galvemex.firmwareupdate.datalogging.AnalyticsLoggerServiceImpl
import com.galvemex.firmwareupdate.datalogging.AnalyticsUpdateContextJsonConverterGsonImpl
import com.galvemex.firmwareupdate.datalogging.AnalyticsUpdateContextStorage
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.getFirmwareProvider
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareRepository
import com.galvemex.firmwareupdate.firmwareproviders.helper.ProductVersionMapper
import com.galvemex.firmwareupdate.helpers.GsonProvider
import com.galvemex.firmwareupdate.helpers.InfoAccessXmlParser
import com.galvemex.firmwareupdate.helpers.LogcatLogger
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.firmwareupdate.model.UpdateState
import com.galvemex.firmwareupdate.model.firmwareavailability.UpdateMetadata
import com.galvemex.firmwareupdate.preparation.DeviceDataReader
import com.galvemex.firmwareupdate.preparation.DeviceInformationReader
import com.galvemex.firmwareupdate.preparation.parser.InfoDbParser
import com.galvemex.firmwareupdate.requirements.RequirementsValidator
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.ConditionState
import com.galvemex.firmwareupdate.update.FirmwareCache
import com.galvemex.firmwareupdate.update.UpdateStateStorage
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.plus

private typealias UpdateProgressCallback = (UpdateProgress) -> Unit
private typealias UpdateResultCallback = (ResponseResult<Unit, FirmwareUpdateError>) -> Unit
private typealias UpdateAvailabilityCallback =
        (Map<String, ResponseResult<UpdateMetadata, FirmwareUpdateError>>) -> Unit
private typealias TrialDeviceCallback =
        (ResponseResult<Boolean, FirmwareUpdateError>) -> Unit
private typealias RequirementsCallback =
        (Map<String, ResponseResult<Map<Condition, ConditionState>, FirmwareUpdateError>>) -> Unit


/**
 * Every result map is keyed by a device String, covering the devices given to configure.
 */
interface FirmwareUpdateComponent {

    /**
     * Observable update state for all devices managed by the component.
     *
     * ```kotlin
     * firmwareUpdateComponent.updateState.collect { devicesUpdateState ->
     *     devicesUpdateState[leftDevice]?.let {
     *         // Update display based on state of the left device
     *     }
     * }
     * ```
     *
     * @return A [Flow] of the [UpdateState] of all devices present in the provided [UpdateConfiguration]
     */
    val updateState: Flow<Map<String, UpdateState>>

    /**
     * Starts the update process for multiple [FirmwareUpdateDevice]s.
     * Calls the progress of the update in callback
     * Example:
     * ```kotlin
     * firmwareUpdateComponent.update(
     *      progressCallback = { progress ->
     *      },
     *      resultCallback = {
     *      }
     * )
     * ```
     *
     * This method doesn't guarantee further updates after the first error. In order to
     * retry, a new call to [checkRequirements] and [update] must be made.
     *
     * This method should not be called more than once before it completes (with success or error)
     */
    fun update(progressCallback: UpdateProgressCallback, resultCallback: UpdateResultCallback)

    /**
     * Checks the requirements to
     * * connect the provided devices
     * * download the latest updates
     * * flash the update
     *
     * Example:
     * ```kotlin
     * firmwareUpdateComponent.checkRequirements { requirements ->
     *     requirements[leftDevice].let {
     *         // Update display with the state of the device requirements
     *     }
     * }
     * ```
     *
     *
     * @param resultCallback A callback which will be called with the result. The result will contain results
     *                       for all the devices which were part of the [UpdateConfiguration]
     */
    fun checkRequirements(resultCallback: RequirementsCallback)

    /**
     * Check if the remote configuration has an update available
     *
     * Example:
     * ```kotlin
     * firmwareUpdateComponent.checkUpdateAvailability { metadata ->
     *     metadata[leftDevice]
     *            .map {
     *                // Update display based on network availability
     *            }
     * }
     * ```
     *
     * @param resultCallback Callback with a map of devices to a result holding either the
     *                       [UpdateMetadata] or a [FirmwareUpdateError]
     */
    fun checkUpdateAvailability(resultCallback: UpdateAvailabilityCallback)

    /**
     * Check if the devices flashed are trial devices.
     *
     * Example:
     * ```kotlin
     * firmwareUpdateComponent.checkIfDevicesAreTrialDevices {
     *      it.map { isTrialDevice ->
     *         if (isTrialDevice) displayTrialDeviceWarning()
     *      }
     * }
     * ```
     *
     *
     * @param resultCallback A callback which can return an [FirmwareUpdateError.CheckDevicesAreTrialDevice]
     *     when trial devices are detected or an unexpected error when something went wrong.
     */
    fun checkIfDevicesAreTrialDevices(resultCallback: TrialDeviceCallback)

    companion object {

        // Java callers can call FirmwareUpdateComponent.configure(...) directly, without going
        // through Companion.
        @JvmStatic
        fun configure(
            devices: Set<FirmwareUpdateDevice>,
            config: UpdateConfiguration,
            storage: SharedPreferences,
            infoAccess: InfoAccess,
            logService: LogService = LogcatLogger(),
            analyticsLogger: AnalyticsLogger,
            coroutineScope: CoroutineScope,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
        ): FirmwareUpdateComponent {

            // Converts the analytics update context to and from JSON so that it can be persisted
            // in storage.
            val updateContextJsonConverter = AnalyticsUpdateContextJsonConverterGsonImpl(
                GsonProvider.provideGson()
            )
            val analyticsUpdateContextStorage = AnalyticsUpdateContextStorage(
                sharedPreferences = storage,
                analyticsUpdateContextJsonConverter = updateContextJsonConverter
            )
            val connectionLoggerService = ConnectionManagerLogger(logService = logService)
            // Device scans give up after two seconds.
            val connectionManager = ConnectionManager(
                scanForDevicesTimeOutMillis = 2.toDuration(DurationUnit.SECONDS),
                connectionLogger = connectionLoggerService,
            )
            // The same SharedPreferences instance also backs the analytics context storage and the
            // firmware cache. All three stores write into one preferences file.
            val updateStateStorageService = UpdateStateStorage(sharedPref = storage)

            val analyticsService = AnalyticsLoggerServiceImpl(
                config = config,
                analyticsLogger = analyticsLogger,
                logService = logService,
                contextStorage = analyticsUpdateContextStorage
            )

            // Adding the dispatcher keeps the caller's Job. Cancelling the caller's scope
            // therefore also cancels work the component launches. By default that work runs on
            // Dispatchers.IO rather than the caller's thread.
            val coroutineScopeWithDispatcher = coroutineScope + dispatcher
            // Firmware is looked up for config.languageCode. Downloads are kept in a FirmwareCache
            // backed by the shared storage.
            val firmwareRepository = FirmwareRepository(
                languageCode = config.languageCode,
                firmwareCache = FirmwareCache(storage),
                productVariantMapperHelper = ProductVersionMapper(infoAccess),
                firmwareProvider = config.getFirmwareProvider(logService)
            )

            // The battery thresholds and the current phone battery level come from config as it is
            // when configure runs.
            val requirementsValidator = RequirementsValidator(
                minHiBatteryPercentage = config.minHiBatteryPercentage,
                minMobileBatteryPercentage = config.minMobileBatteryPercentage,
                currentMobileBatteryPercentage = config.currentMobileBatteryPercentage
            )

            // Parses device info through infoAccess with the XML parser. The same infoAccess also
            // feeds ProductVersionMapper.
            val deviceInformationReader = DeviceInformationReader(
                logService = logService,
                infoDbParser = InfoDbParser(
                    infoAccess = infoAccess,
                    xmlParser = InfoAccessXmlParser()
                ),
                deviceDataReader = DeviceDataReader()
            )

            // Lazy, so UpdateService is only constructed the first time the component reads it. It
            // reuses the same connectionManager the component receives directly, so both see one
            // connection state.
            val updateService = lazy { UpdateService(connectionManager = connectionManager) }

            val firmwareUpdateComponentLogger = FirmwareUpdateComponentLogger(
                logService = logService
            )

            // connectionManager and logService are each passed here and to the helpers built
            // above. Replacing one of them here alone would leave the helpers using the other
            // instance.
            return FirmwareUpdateComponentImpl(
                devices = devices,
                logService = logService,
                connectionManager = connectionManager,
                analyticsLoggerService = analyticsService,
                coroutineScope = coroutineScopeWithDispatcher,
                firmwareRepository = firmwareRepository,
                updateStateStorage = updateStateStorageService,
                requirementsValidator = requirementsValidator,
                updateService = updateService,
                deviceInformationReader = deviceInformationReader,
                fwuComponentLogger = firmwareUpdateComponentLogger
            )
        }
    }
}
