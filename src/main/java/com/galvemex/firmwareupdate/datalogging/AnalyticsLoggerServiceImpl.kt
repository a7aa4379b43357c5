/*
 * Tracks each device's analytics context through a firmware update and sends one data-lake payload
 * per device when the update ends. onUpdateStarted builds device contexts keyed by serial number,
 * using country codes from setCountryCode, and a phone context, then saves each pairing to
 * contextStorage as an Outside record. Stage, battery and version callbacks change these contexts
 * and save them again. handleUpdateResult logs Success, Failure or Terminate per device. Stored
 * records are deleted when a write finishes or when a Success or Outside payload is logged;
 * logOutsideFirmwareUpdateIfNeeded uses the records that remain to report a version change seen
 * later.
 */
package com.galvemex.firmwareupdate.datalogging

import com.galvemex.firmwareupdate.LogService
import com.galvemex.firmwareupdate.datalogging.mappers.toDataLakeJson
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsDeviceContext
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsPhoneContext
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.extensions.toAnalyticsPhoneContext
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.helpers.ProductIdParser
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.firmwareupdate.model.UpdateStage
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.update.model.FirmwareItem
import java.time.OffsetDateTime

internal class AnalyticsLoggerServiceImpl(
    private val config: UpdateConfiguration,
    private val analyticsLogger: AnalyticsLogger,
    private val logService: LogService,
    private val contextStorage: AnalyticsUpdateContextStorage,
    private val phoneInfoProvider: PhoneInfoProvider = OsBuildPhoneInfoProvider,
) : AnalyticsLoggerService {

    companion object {
        const val TAG = "AnalyticsLoggerServiceImpl"
    }

    /**
     * Set only in onUpdateStarted, so reading phoneContext before the first update start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analyticsPhoneContext: AnalyticsPhoneContext

    /**
     * Replaced as a whole on every onUpdateStarted; while it is empty, every per-device handler
     * below does nothing for the device.
     */
    private var analyticsDeviceContextMap: Map<String, AnalyticsDeviceContext> = emptyMap()

    /**
     * Entries outlive individual updates and may hold null; they are read by serial number only
     * when onUpdateStarted builds the contexts.
     */
    private val countryCodes = mutableMapOf<String, String?>()

    val phoneContext
        get() = analyticsPhoneContext
    val devicesContexts
        get() = analyticsDeviceContextMap

    override fun logOutsideFirmwareUpdateIfNeeded(devices: Set<FirmwareUpdateDevice>) {
        devices.forEach { device ->
            logOutsideFirmwareUpdateIfNeeded(device)
        }
    }

    /**
     * Reports only when the device is in a completed state, reports a version, still has a stored
     * record, and that version differs from the stored old one. For example, stored old "1.2" and
     * reported "1.3" set newFirmwareVersion to "1.3", stamp the end date and log the stored
     * record; a matching version logs nothing and keeps the record.
     */
    private fun logOutsideFirmwareUpdateIfNeeded(device: FirmwareUpdateDevice) {
        if (!device.descriptor.updateState.isCompletedState) return
        val version = device.descriptor.version ?: return
        val analyticsUpdateContext = contextStorage.getAnalyticsUpdateContext(device.serialNumber) ?: return
        if (analyticsUpdateContext.deviceContext.oldFirmwareVersion != version) {
            analyticsUpdateContext.deviceContext.newFirmwareVersion = version
            analyticsUpdateContext.deviceContext.updateEndDate = OffsetDateTime.now()
            logUpdateResult { analyticsUpdateContext }
        }
    }

    /**
     * Calling this again drops every context from the previous update, including any not yet
     * logged.
     */
    override fun onUpdateStarted(devices: Set<FirmwareUpdateDevice>) {
        // Create AnalyticsDeviceContext for each device
        analyticsDeviceContextMap = devices
            .map { AnalyticsDeviceContext.fromFirmwareUpdateDevice(it, countryCodes[it.serialNumber], contextStorage) }
            .associateBy { it.serialNumber }

        // Create AnalyticsPhoneContext for phone
        analyticsPhoneContext = config.toAnalyticsPhoneContext(phoneInfoProvider)

        // Save contexts to data storage for the sake of correctly logging outside state
        saveAnalyticsContextsIntoStorage()
    }

    /**
     * Only WRITE_FINISHED matters: the first end date is kept, and the stored record is removed
     * even for an unknown serial, so a later outside check will not report this device again.
     */
    override fun handleUpdateStage(serialNumber: String, stage: UpdateStage) {
        if (stage == UpdateStage.WRITE_FINISHED) {
            analyticsDeviceContextMap[serialNumber]?.let { analyticsDeviceContext ->
                setEndDateIfNull(analyticsDeviceContext, OffsetDateTime.now())
            }
            contextStorage.deleteAnalyticsUpdateContext(serialNumber)
        }
    }

    override fun handleBatteryInfo(batteryInfoMap: Map<String, HiBatteryInfo>) {
        batteryInfoMap.forEach { (serialNumber, batteryInfo) ->
            analyticsDeviceContextMap[serialNumber]?.also {
                it.batteryInfo = batteryInfo
            }
            // Saves again so the stored Outside record carries the battery info; this does nothing
            // when the serial has no context.
            saveAnalyticsContextIntoStorage(serialNumber)
        }
    }

    override fun handleNewFirmwareVersion(firmwareVersionItems: List<FirmwareItem>) {
        firmwareVersionItems.forEach { item ->
            analyticsDeviceContextMap[item.serialNumber]?.also { context ->
                val version = ProductIdParser.parseProductId(item.newProductId)?.version ?: item.newProductId
                context.newFirmwareVersion = version
            }
            saveAnalyticsContextIntoStorage(item.serialNumber)
        }
    }

    override fun handleUpdateResult(result: ResponseResult<Unit, FirmwareUpdateError>) {
        // Handle the result of the update
        when (result) {
            is ResponseResult.Success -> onSuccessUpdated()
            is ResponseResult.Failure -> onFailureUpdate(result.error)
        }
    }

    /**
     * Saves country code for device with this serial number.
     * Must be called before [onUpdateStarted].
     */
    override fun setCountryCode(serialNumber: String, countryCode: String?) {
        countryCodes[serialNumber] = countryCode
    }

    /**
     * Log successful firmware updated
     */
    private fun onSuccessUpdated() {
        // All devices share one timestamp, but a device whose end date was already set at
        // WRITE_FINISHED keeps that earlier date.
        analyticsDeviceContextMap.runIfNotEmpty { contextMap ->
            val success = OffsetDateTime.now()
            contextMap.forEach { (_, deviceContext) ->
                setEndDateIfNull(deviceContext, success)
                logSuccessfulUpdate(deviceContext)
            }
        }
    }

    /**
     * Log failed firmware update
     */
    private fun onFailureUpdate(error: FirmwareUpdateError) {
        analyticsDeviceContextMap.runIfNotEmpty { contextMap ->
            val onFailureDate = OffsetDateTime.now()
            // Serials named by the error, or every known serial when the error names none, are
            // logged as Failure; other unfinished devices are logged as Terminate. For example,
            // with devices A, B and C, where A already has an end date and the error lists B: A is
            // logged as Success, B as Failure and C as Terminate.
            val terminatedSerialNumbers = error.serialNumberList.ifEmpty { contextMap.keys }

            contextMap.forEach { (serialNumber, deviceContext) ->
                if (deviceContext.updateEndDate != null) {
                    // An end date means the write of this device has already finished.
                    logSuccessfulUpdate(deviceContext)
                } else {
                    setEndDateIfNull(deviceContext, onFailureDate)

                    // Keep the context in storage so it can later be logged as an outside update
                    saveAnalyticsContextIntoStorage(serialNumber)

                    if (terminatedSerialNumbers.contains(serialNumber)) {
                        logFailureUpdate(deviceContext, error)
                    } else {
                        logTerminatedUpdate(deviceContext, error)
                    }
                }
            }
        }
    }

    /**
     * Run action if map is not empty
     */
    private fun <K : Any, V : Any> Map<K, V>.runIfNotEmpty(
        action: (Map<K, V>) -> Unit,
    ) {
        if (isNotEmpty()) {
            action(this)
        } else {
            logService.d(TAG, "No AnalyticsDeviceContext to log successful updated result")
        }
    }

    /**
     * Set [AnalyticsDeviceContext.updateEndDate] if it is null
     */
    private fun setEndDateIfNull(context: AnalyticsDeviceContext, endDate: OffsetDateTime) {
        // The first end date recorded wins; later calls leave it unchanged.
        context.updateEndDate ?: run { context.updateEndDate = endDate }
    }

    /**
     * Log successful firmware update
     */
    private fun logSuccessfulUpdate(context: AnalyticsDeviceContext) {
        // The payload is built lazily so that any exception during construction is raised inside
        // logUpdateResult's try block and is caught there.
        val analyticsStatus = {
            AnalyticsUpdateContext.Success(
                deviceContext = context,
                phoneContext = analyticsPhoneContext,
            )
        }

        logUpdateResult(analyticsStatus)
    }

    /**
     * Log terminated firmware update
     */
    private fun logTerminatedUpdate(context: AnalyticsDeviceContext, error: FirmwareUpdateError) {
        val analyticsStatus = {
            AnalyticsUpdateContext.Terminate(
                deviceContext = context,
                phoneContext = analyticsPhoneContext,
                error = error,
            )
        }

        logUpdateResult(analyticsStatus)
    }

    /**
     * Log failed firmware update
     */
    private fun logFailureUpdate(context: AnalyticsDeviceContext, error: FirmwareUpdateError) {
        val analyticsStatus = {
            AnalyticsUpdateContext.Failure(
                deviceContext = context,
                phoneContext = analyticsPhoneContext,
                error = error,
            )
        }

        logUpdateResult(analyticsStatus)
    }

    /**
     * Create log payload to parse in data lake and send it via [analyticsLogger]
     */
    private fun logUpdateResult(
        analyticsStatus: () -> AnalyticsUpdateContext,
    ) {
        // Invoking the builder inside the try means that an unset phone context, serialization
        // errors and logger errors all end up in the same catch.
        try {
            val context = analyticsStatus()
            // Failure and Terminate records stay in storage so they can later be reported as an
            // outside update. Deletion happens before sending, so a failed send still loses the
            // record.
            if (context is AnalyticsUpdateContext.Success || context is AnalyticsUpdateContext.Outside) {
                contextStorage.deleteAnalyticsUpdateContext(context.deviceContext.serialNumber)
            }

            analyticsLogger.logPayload(context.toDataLakeJson())
        } catch (t: Throwable) {
            // Every Throwable is swallowed after being written to logService, so callers never
            // learn that a payload was lost.
            logService.e(TAG, t.stackTraceToString())
        }
    }

    /**
     * Pairs the device's current context with the phone context and overwrites the stored record;
     * does nothing for a serial that has no context.
     */
    private fun saveAnalyticsContextIntoStorage(serialNumber: String) {
        analyticsDeviceContextMap[serialNumber]?.let { context ->
            val updateContextForStorage = AnalyticsUpdateContext.Outside(
                deviceContext = context,
                phoneContext = analyticsPhoneContext,
            )
            contextStorage.saveAnalyticsUpdateContext(updateContextForStorage)
        }
    }

    /**
     * Runs with an empty list when no devices were given.
     */
    private fun saveAnalyticsContextsIntoStorage() {
        val contextListForStorage = analyticsDeviceContextMap.map { (_, deviceContext) ->
            AnalyticsUpdateContext.Outside(
                deviceContext = deviceContext,
                phoneContext = analyticsPhoneContext,
            )
        }
        contextStorage.saveAnalyticsUpdateContexts(contextListForStorage)
    }
}
