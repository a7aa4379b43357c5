/*
 * Runs the firmware-update requests of a fixed device set. Each request is launched in the given
 * scope, so every public method returns at once and answers through its callback. The query
 * requests wrap each device in connected(), which connects, runs one read and always releases, so
 * one device's failure becomes its own Failure entry. update() instead keeps every device
 * connected through runUpdate and releases them all at the end. countryCodes is filled only by
 * readCountryCodeFromHI (called from checkUpdateAvailability) and is read by runUpdate, so an
 * update run before any availability check passes a null country code.
 */
package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.connection.ConnectionManager
import com.galvemex.firmwareupdate.datalogging.AnalyticsLoggerService
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.errors.toFirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareRepository
import com.galvemex.firmwareupdate.helpers.ProductIdParser
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.UpdateStage
import com.galvemex.firmwareupdate.model.UpdateState
import com.galvemex.firmwareupdate.model.firmwareavailability.Availability
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareavailability.ReleaseSeverity
import com.galvemex.firmwareupdate.model.firmwareavailability.UpdateMetadata
import com.galvemex.firmwareupdate.preparation.DeviceInformationReader
import com.galvemex.firmwareupdate.requirements.RequirementsValidator
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.ConditionState
import com.galvemex.firmwareupdate.update.UpdateStateStorage
import com.galvemex.firmwareupdate.update.model.FirmwareItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The firmware update of a set of devices. Each request runs in [coroutineScope], connects the
 * devices it needs for its duration and calls its callback there, once.
 *
 * An update goes through the stages of [UpdateStage] for each device in their order: the
 * requirements (the devices' state, then the batteries, before anything is written), the
 * availability of newer firmware, the device data the backend carries over, the preparation and
 * download of the firmware (a downloaded image is kept until it is on the device), the
 * requirements again, then the writing of each device in turn ([UpdateService]). Each device's
 * update state is stored: in progress while it is written, interrupted when its writing fails,
 * idle once it is done.
 */
internal class FirmwareUpdateComponentImpl(
    private val devices: Set<FirmwareUpdateDevice>,
    private val logService: LogService,
    private val connectionManager: ConnectionManager,
    private val analyticsLoggerService: AnalyticsLoggerService,
    private val coroutineScope: CoroutineScope,
    private val firmwareRepository: FirmwareRepository,
    internal val updateStateStorage: UpdateStateStorage,
    private val requirementsValidator: RequirementsValidator,
    private val updateService: Lazy<UpdateService>,
    internal val deviceInformationReader: DeviceInformationReader,
    private val fwuComponentLogger: FirmwareUpdateComponentLogger,
) : FirmwareUpdateComponent {

    /**
     * Log tag used for the country-code failure message.
     */
    private companion object {
        const val TAG = "FirmwareUpdateComponentImpl"
    }

    /** The country codes read from the devices, by serial number. */
    private val countryCodes = ConcurrentHashMap<String, String>()

    /**
     * Observes storage for the serial numbers of the device set given at construction; that set
     * never changes afterwards.
     */
    override val updateState: Flow<Map<String, UpdateState>> = updateStateStorage.observe(devices.map { it.serialNumber })

    /**
     * Runs once per instance, before any request is launched.
     */
    init {
        // An update that ended while no run was watching it is reported once.
        analyticsLoggerService.logOutsideFirmwareUpdateIfNeeded(devices)
    }

    /**
     * Launches runUpdate and turns its outcome into one result: Success(Unit), or any Throwable
     * other than cancellation, mapped by toFirmwareUpdateError with no serial number and passed to
     * updateErrorResult. Analytics and the log follow, and resultCallback is the last call.
     */
    override fun update(
        progressCallback: (UpdateProgress) -> Unit,
        resultCallback: (ResponseResult<Unit, FirmwareUpdateError>) -> Unit,
    ) {
        coroutineScope.launch {
            val result = try {
                runUpdate(progressCallback)
                ResponseResult.Success(Unit)
            } catch (e: CancellationException) {
                // On cancellation the devices are released and the exception is rethrown, so
                // neither analytics nor resultCallback runs for a cancelled update.
                devices.forEach { connectionManager.release(it) }
                throw e
            } catch (e: Throwable) {
                updateErrorResult(e.toFirmwareUpdateError(null))
            }
            // Reached on both success and failure; release is called for every device, including
            // those runUpdate never connected.
            devices.forEach { connectionManager.release(it) }
            analyticsLoggerService.handleUpdateResult(result)
            fwuComponentLogger.logResult("Update", result)
            resultCallback(result)
        }
    }

    /**
     * Checks each device in turn, each inside its own connected() call. A failed battery read
     * yields a Failure for that serial number while the other devices still run. If two devices
     * share a serial number, associate keeps the later entry.
     */
    override fun checkRequirements(
        resultCallback: (Map<String, ResponseResult<Map<Condition, ConditionState>, FirmwareUpdateError>>) -> Unit,
    ) {
        coroutineScope.launch {
            val result = devices.associate { device ->
                device.serialNumber to connected(device) {
                    // getOrThrow turns a failed battery read into an exception that connected()
                    // maps to a Failure carrying the device's serial number.
                    requirementsValidator.checkConditions(deviceInformationReader.readBatteryInfo(device).getOrThrow())
                }
            }
            result.forEach { (serialNumber, it) -> fwuComponentLogger.logResult("Requirements of $serialNumber", it) }
            resultCallback(result)
        }
    }

    override fun checkUpdateAvailability(
        resultCallback: (Map<String, ResponseResult<UpdateMetadata, FirmwareUpdateError>>) -> Unit,
    ) {
        coroutineScope.launch {
            val result = devices.associate { device ->
                device.serialNumber to connected(device) {
                    // A failed country-code read is only logged, so availability is then checked
                    // with whatever countryCodes already holds for that serial, possibly null.
                    readCountryCodeFromHI(device)
                    firmwareRepository.checkAvailability(device, countryCodes[device.serialNumber]).toUpdateMetadata()
                }
            }
            result.forEach { (serialNumber, it) -> fwuComponentLogger.logResult("Availability for $serialNumber", it) }
            resultCallback(result)
        }
    }

    /**
     * True when any of the devices is a trial device; the first device that can't tell fails it.
     */
    override fun checkIfDevicesAreTrialDevices(resultCallback: (ResponseResult<Boolean, FirmwareUpdateError>) -> Unit) {
        coroutineScope.launch {
            val results = devices.map { device ->
                connected(device) { deviceInformationReader.isTrialDevice(device).getOrThrow() }
            }
            // The first Failure in device order wins; otherwise every result is a Success and
            // any() gives the answer. Example: [Success(false), Failure(e)] gives Failure(e),
            // [Success(false), Success(true)] gives Success(true), and an empty device set gives
            // Success(false).
            val result = results.filterIsInstance<ResponseResult.Failure<FirmwareUpdateError>>().firstOrNull()
                ?: ResponseResult.Success(results.any { (it as ResponseResult.Success).result })
            fwuComponentLogger.logResult("Trial devices", result)
            resultCallback(result)
        }
    }

    /**
     * Reads the device's country code for the analytics and the availability check; a device
     * without one is checked without it.
     */
    internal suspend fun readCountryCodeFromHI(device: FirmwareUpdateDevice) {
        // On success, a null country code is not stored, but analytics still receives the null. On
        // failure neither happens, so an earlier value in countryCodes stays.
        deviceInformationReader.readCountryCode(device)
            .onSuccess { countryCode ->
                countryCode?.let { countryCodes[device.serialNumber] = it }
                analyticsLoggerService.setCountryCode(device.serialNumber, countryCode)
            }
            .onFailure { logService.e(TAG, "No country code of ${device.serialNumber}: ${it.message}") }
    }

    /**
     * A device that runs its new firmware completely is idle; one whose update was under way
     * (stored) and that does not, is interrupted; of any other the state is unknown. A changed
     * state is stored.
     */
    internal fun mapUpdateState(
        updateState: UpdateState,
        isDeviceOperational: Boolean,
        device: FirmwareUpdateDevice,
    ): UpdateState {
        // Example: stored IN_PROGRESS on an operational device whose descriptor is not completed
        // gives INTERRUPTED, which is saved. Stored IDLE on a device that is not operational gives
        // UNKNOWN, which is saved. Stored IDLE on an operational, completed device stays IDLE, and
        // nothing is saved.
        val mapped = when {
            isDeviceOperational && device.descriptor.updateState.isCompletedState -> UpdateState.IDLE
            updateState == UpdateState.IN_PROGRESS || updateState == UpdateState.INTERRUPTED -> UpdateState.INTERRUPTED
            else -> UpdateState.UNKNOWN
        }
        if (mapped != updateState) updateStateStorage.saveState(device.serialNumber, mapped)
        return mapped
    }

    /**
     * The order is fixed: connect and validate every device, check batteries, find each device's
     * new product id, read device data, get images, check batteries again, then write device by
     * device. Any throw aborts the rest and reaches update().
     */
    private suspend fun runUpdate(progressCallback: (UpdateProgress) -> Unit) {
        // Every device starts at the first UpdateStage with zero completion. first() needs at
        // least one device and throws on an empty set, which update() turns into a failure result.
        val start = devices.map { DeviceProgress(it.serialNumber, UpdateStage.entries.first(), stageCompletion = 0f) }
        var progress = UpdateProgressImpl(start, start.first())
        // Each report logs the stage, tells analytics, replaces progress with the value
        // updateDeviceProgress returns, and hands that value to progressCallback.
        fun report(device: FirmwareUpdateDevice, stage: UpdateStage) {
            fwuComponentLogger.logStage(device.serialNumber, stage)
            analyticsLoggerService.handleUpdateStage(device.serialNumber, stage)
            progress = progress.updateDeviceProgress(DeviceProgress(device.serialNumber, stage))
            progressCallback(progress)
        }

        // The connections made here are held for the whole run; update() releases them.
        devices.forEach { device ->
            connectionManager.connect(device).getOrThrow()
            validateDeviceState(device)
        }
        analyticsLoggerService.onUpdateStarted(devices)
        checkBatteries()
        devices.forEach { report(it, UpdateStage.CHECK_REQUIREMENTS_FINISHED_PREP) }

        // Devices are handled one after another. takeIf yields the new product id only when
        // availability is AVAILABLE, so a device that is not AVAILABLE, or is AVAILABLE with a
        // null id, throws and stops the run before any download.
        val newProductIds = devices.associateWith { device ->
            report(device, UpdateStage.CHECK_AVAILABILITY_STARTED)
            val availability = firmwareRepository.checkAvailability(device, countryCodes[device.serialNumber])
            val newProductId = availability.newProductId.takeIf { availability.availability == Availability.AVAILABLE }
                ?: throw FirmwareUpdateError.Generic("No newer firmware is available", device.serialNumber)
            report(device, UpdateStage.CHECK_AVAILABILITY_FINISHED)
            newProductId
        }
        analyticsLoggerService.handleNewFirmwareVersion(newProductIds.map { (device, id) -> FirmwareItem(device.serialNumber, id) })

        // Device data is read before any download because prepareFirmware and UpdateService both
        // take it.
        val deviceData = devices.associateWith { device ->
            report(device, UpdateStage.READ_STARTED)
            deviceInformationReader.read(device).getOrThrow().also { report(device, UpdateStage.READ_FINISHED) }
        }

        val images = devices.associateWith { device ->
            val newProductId = newProductIds.getValue(device)
            // With a cached image, prepareFirmware is skipped but its stages are still reported.
            // The !! below holds because preparedFirmware is set exactly when cachedImage is null.
            val cachedImage = firmwareRepository.cachedImage(device.serialNumber, newProductId)
            report(device, UpdateStage.DOWNLOAD_PREPARATION_STARTED)
            val preparedFirmware =
                if (cachedImage == null) firmwareRepository.prepareFirmware(device, deviceData.getValue(device), newProductId) else null
            report(device, UpdateStage.DOWNLOAD_PREPARATION_FINISHED)
            report(device, UpdateStage.DOWNLOAD_STARTED)
            val image = cachedImage ?: firmwareRepository.downloadFirmware(device.serialNumber, preparedFirmware!!, newProductId)
            report(device, UpdateStage.DOWNLOAD_FINISHED)
            image
        }

        // This second battery check uses readings taken after the downloads, just before the first
        // write.
        checkBatteries()
        devices.forEach { report(it, UpdateStage.CHECK_REQUIREMENTS_FINISHED_UPDATE) }

        // Devices are written one at a time; a throw on one leaves the later devices unwritten,
        // with their stored state unchanged.
        devices.forEach { device ->
            val newProductId = newProductIds.getValue(device)
            // Storage shows IN_PROGRESS during the write, and mapUpdateState maps that to
            // INTERRUPTED unless the device reports completion.
            updateStateStorage.saveState(device.serialNumber, UpdateState.IN_PROGRESS)
            try {
                // The version passed on is the parsed version, or the raw product id when parsing
                // gives null; UpdateService compares it with what the device reports afterwards.
                updateService.value.update(
                    device,
                    images.getValue(device),
                    deviceData.getValue(device),
                    ProductIdParser.parseProductId(newProductId)?.version ?: newProductId,
                ) { report(device, it) }
            } catch (e: Throwable) {
                // catch Throwable also catches cancellation, so a cancelled write is saved as
                // INTERRUPTED before the exception is rethrown.
                updateStateStorage.saveState(device.serialNumber, UpdateState.INTERRUPTED)
                throw e
            }
            // IDLE and forget run only after a successful write.
            updateStateStorage.saveState(device.serialNumber, UpdateState.IDLE)
            firmwareRepository.forget(device.serialNumber)
        }
    }

    /**
     * Refuses the update when a battery (the phone's first) is below its threshold.
     */
    private suspend fun checkBatteries() {
        // All battery readings are taken first; one failed read throws before validation, and
        // validation sees the whole map.
        val batteries = devices.associate { it.serialNumber to deviceInformationReader.readBatteryInfo(it).getOrThrow() }
        analyticsLoggerService.handleBatteryInfo(batteries)
        (requirementsValidator.validate(batteries) as? ResponseResult.Failure)?.let { throw it.error }
    }

    /**
     * Connects, runs the request and releases in one place. finally releases even when connect
     * itself failed, cancellation is rethrown after the release, and any other error becomes a
     * Failure tagged with the device's serial number.
     */
    private suspend fun <T> connected(
        device: FirmwareUpdateDevice,
        request: suspend () -> T,
    ): ResponseResult<T, FirmwareUpdateError> = try {
        connectionManager.connect(device).getOrThrow()
        ResponseResult.Success(request())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ResponseResult.Failure(e.toFirmwareUpdateError(device.serialNumber))
    } finally {
        connectionManager.release(device)
    }

    /**
     * newFirmwareVersion is null when there is no product id; otherwise it is the parsed version,
     * or the raw id when parsing gives null.
     */
    private fun FirmwareUpdateAvailability.toUpdateMetadata() = UpdateMetadata(
        isUpdateAvailable = availability == Availability.AVAILABLE,
        newFirmwareVersion = newProductId?.let { ProductIdParser.parseProductId(it)?.version ?: it },
        isHighSeverity = releaseSeverity == ReleaseSeverity.HIGH,
    )
}
