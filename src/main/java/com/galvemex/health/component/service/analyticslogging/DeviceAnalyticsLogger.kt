/*
 * Reads unprocessed cached device data sets for one device and forwards them, in bounded chunks,
 * as string payloads to the analytics logger. executeDataLogging validates the two size limits and
 * skips devices flagged isCrosTx. It then delegates to execute, which reads up to maxRequestSize
 * data sets, sends each through handleDataSet and only afterwards marks the whole batch processed.
 * handleDataSet fans one data set out to per-section helpers, which split each list with chunked
 * and map every chunk through the shared SchemaMapper. Any failure other than cancellation becomes
 * a HealthError return value instead of propagating.
 */
package com.galvemex.health.component.service.analyticslogging

import com.galvemex.health.analytics.HealthAnalyticsLogger
import com.galvemex.health.cache.DeviceDataManager
import com.galvemex.health.component.HealthDeviceRequestSize
import com.galvemex.health.component.exception.ConsentIsNotGrantedException
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.datalogging.SchemaMapper
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.exception.DeviceCommunicationException
import com.galvemex.health.extensions.messageOrEmpty
import com.galvemex.health.logger.logD
import com.galvemex.health.logger.logI
import com.galvemex.health.logger.logW
import com.galvemex.health.model.cache.DeviceDataSet
import com.galvemex.health.model.cache.describe
import com.galvemex.health.model.device.HCChargingPeriod
import com.galvemex.health.profile.HealthProfile
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlin.coroutines.cancellation.CancellationException

/**
 * Handles the transfer of device analytics data from the local cache to the analytics backend.
 *
 * This component manages the final step of the analytics data pipeline: reading unprocessed device
 * data from the local cache and sending it to the analytics backend via the provided [HealthAnalyticsLogger].
 *
 * The logger handles multiple sections of analytics data (charging periods, usage statistics,
 * interval logs, and heart rate logs) and splits large datasets into appropriately sized chunks
 * according to the requested maximum payload size.
 *
 * @see DeviceDataManager
 * @see HealthAnalyticsLogger
 * @see SchemaMapper
 */
internal class DeviceAnalyticsLogger(
    private val deviceDataManager: DeviceDataManager,
    private val healthAnalyticsLogger: HealthAnalyticsLogger,
) {
    /**
     * A single mapper instance is created per logger and reused by every handler to turn device
     * data into the strings passed to logPayload.
     */
    private val payloadMapper = SchemaMapper()

    /**
     * Executes the transfer of analytics data from the local cache to the analytics backend.
     *
     * This method validates input parameters, checks preconditions (such as device capabilities),
     * and retrieves unprocessed data from the cache. It then splits large datasets into appropriately
     * sized chunks and sends them to the analytics backend via the provided [HealthAnalyticsLogger].
     *
     * @param device The device for which data logging should be performed
     * @param maxPayloadSize Maximum number of items that can be sent in a single request
     * (must be ≥ 1)
     * @param maxRequestSize Maximum number of items to be requested from the cache in a single
     * request (must be within [HealthDeviceRequestSize.allowedRange])
     * @return [HealthError] if any criteria are not fulfilled during execution, or
     * null if the operation was successful
     */
    suspend fun executeDataLogging(
        device: HCHealthDevice,
        maxPayloadSize: Int,
        maxRequestSize: Int
    ): HealthError? {
        // Guards the later chunked(maxPayloadSize) calls, which throw IllegalArgumentException for
        // a size of zero or less. Validation failures are returned as errors, not thrown.
        if (maxPayloadSize < 1) {
            return HealthError.InvalidArgument(
                reason = HealthError.InvalidArgumentReason.OutOfRange(
                    details = "Max count of logged items should be equal or greater then 1"
                )
            )
        }

        // Both limits are checked before the device, so an invalid request is reported even for a
        // device that would be skipped below.
        if (!HealthDeviceRequestSize.allowedRange.contains(maxRequestSize)) {
            return HealthError.InvalidArgument(
                reason = HealthError.InvalidArgumentReason.OutOfRange(
                    details = "Max count of requested items should be in ${HealthDeviceRequestSize.allowedRange} range"
                ),
            )
        }

        // Devices flagged isCrosTx count as success: null is returned without reading or marking
        // any cached data.
        if (device.isCrosTx) {
            logI(
                tag = LOG_TAG,
                message = "Data logging for device ${device.serialNumber} is skipped," +
                        " because current device is a cros tx"
            )
            return null
        }

        // All cache, mapping and logger work runs inside this try, so its failures surface as a
        // HealthError result rather than an exception.
        try {
            execute(device, maxPayloadSize, maxRequestSize)
        } catch (cancellation: CancellationException) {
            // Cancellation must keep propagating so the calling coroutine stops; without this
            // branch the Throwable catch below would turn it into an InternalFailure.
            throw cancellation
        } catch (throwable: Throwable) {
            // Throwable is caught here, so Errors are also converted into a HealthError instead of
            // escaping.
            logW(tag = LOG_TAG, message = "[LOGGING] Data logging failed! Reason: ${throwable.messageOrEmpty()}")

            // Maps known failures to specific errors. A DeviceCommunicationException carries its
            // own healthError, and ConsentIsNotGrantedException becomes LoggingDisabled.
            // UnsupportedOperationException becomes Unsupported, and anything else becomes
            // InternalFailure with the message or an empty string.
            return when (throwable) {
                is DeviceCommunicationException -> throwable.healthError

                is ConsentIsNotGrantedException -> HealthError.AnalyticsLoggingFailure(
                    reason = HealthError.AnalyticsLoggingFailureReason.LoggingDisabled
                )

                is UnsupportedOperationException -> HealthError.InvalidRequest(
                    reason = HealthError.InvalidRequestReason.Unsupported
                )

                else -> HealthError.InternalFailure(message = throwable.message.orEmpty())
            }
        }

        // Reached both when data was logged and when the cache held nothing to log.
        return null
    }

    /**
     * Runs the read, send and mark sequence; exceptions are left for executeDataLogging to
     * translate.
     */
    private suspend fun execute(hcDevice: HCHealthDevice, maxPayloadSize: Int, maxRequestSize: Int) {
        val serialNumber = hcDevice.serialNumber
        // Reads at most maxRequestSize data sets for this serial number that are not yet processed
        // for the LOGGING operation.
        val dataSets = deviceDataManager.readUnprocessedData(
            serialNumber = serialNumber,
            operationType = DeviceDataManager.OperationType.LOGGING,
            maxCount = maxRequestSize
        )

        // describe() summarises the read batch for the debug log before any payload is sent.
        logD(
            tag = LOG_TAG,
            message = "Start processing data for LOGGING operation:\n${dataSets.describe()}...",
        )

        // An empty read ends here, so setDataAsProcessed is never called with an empty batch.
        if (dataSets.isEmpty()) {
            logD(tag = LOG_TAG, message = "Terminating data processing for LOGGING operation is terminated. No data found")
            return
        }

        // Data sets are sent one after another. An exception from any of them leaves the rest
        // unsent and skips the setDataAsProcessed call below.
        dataSets.forEach { dataSet ->
            handleDataSet(dataSet, hcDevice, maxPayloadSize)
        }

        // Marking happens once, after every data set was logged. A batch that failed partway is
        // not marked processed by this call, even though some of its payloads were already sent.
        deviceDataManager.setDataAsProcessed(
            serialNumber = serialNumber,
            operationType = DeviceDataManager.OperationType.LOGGING,
            dataSets = dataSets,
            false,
        )

        logD(tag = LOG_TAG, message = "Data processing for LOGGING operation is completed.")
    }

    private fun handleDataSet(dataSet: DeviceDataSet, hcDevice: HCHealthDevice, maxPayloadSize: Int) {
        // The read instant is converted using the system default zone, so the offset in every
        // payload of this data set follows the device's current time zone. All sections of the
        // data set share this one capturedAt.
        val time = OffsetDateTime.ofInstant(dataSet.readAt, ZoneId.systemDefault())

        // Sections are logged in a fixed order: health profile, charging, usage periods, interval
        // logging, heart rate logs. A throw in one section stops the later sections for this data
        // set.
        handleHealthProfileLogging(
            hcDevice = hcDevice,
            healthProfile = dataSet.healthProfile
        )

        handleChargingPeriodsLogging(
            hcDevice = hcDevice,
            capturedAt = time,
            chargingPeriods = dataSet.chargingData,
            maxPayloadSize = maxPayloadSize
        )

        handleUsagePeriodsLogging(
            hcDevice = hcDevice,
            capturedAt = time,
            usagePeriodsContainer = dataSet.usagePeriodsData,
            maxPayloadSize = maxPayloadSize
        )

        handleIntervalLogging(
            hcDevice = hcDevice,
            capturedAt = time,
            intervalLoggingContainer = dataSet.intervalLoggingData,
            maxPayloadSize = maxPayloadSize
        )

        handleHeartRateLogs(
            hcDevice = hcDevice,
            capturedAt = time,
            container = dataSet.heartRateLogsData,
            maxPayloadSize = maxPayloadSize
        )
    }

    /**
     * The health profile is sent as at most one payload and is never chunked. When the mapper
     * returns null, nothing is logged.
     */
    private fun handleHealthProfileLogging(hcDevice: HCHealthDevice, healthProfile: HealthProfile?) {
        payloadMapper.mapHealthProfileAsString(
            device = hcDevice,
            healthProfile = healthProfile
        )?.let {
            healthAnalyticsLogger.logPayload(it)
        }
    }

    private fun handleChargingPeriodsLogging(
        hcDevice: HCHealthDevice,
        capturedAt: OffsetDateTime,
        chargingPeriods: List<HCChargingPeriod>,
        maxPayloadSize: Int
    ) {
        // chunked splits the list into consecutive sublists of at most maxPayloadSize items, the
        // last possibly shorter. For example, 7 periods with maxPayloadSize 3 give chunks of 3, 3
        // and 1, so logPayload is called three times. An empty list yields no chunks and no call.
        chargingPeriods.chunked(maxPayloadSize).forEach { chunkedChargingPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapChargingPeriodsPayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    periods = chunkedChargingPeriods
                )
            )
        }
    }

    /**
     * Each of the four usage-period lists is chunked and sent independently, so one data set can
     * produce several payloads per list, all with the same capturedAt.
     */
    private fun handleUsagePeriodsLogging(
        hcDevice: HCHealthDevice,
        capturedAt: OffsetDateTime,
        usagePeriodsContainer: DeviceDataSet.UsagePeriodsContainer,
        maxPayloadSize: Int
    ) {
        // Lists go out in the order time, time of boot, double-tap stats, exercise minutes. Each
        // list needs its own matching mapper function, since the payload kind is chosen by the
        // function called.
        usagePeriodsContainer.usagePeriodsTime.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapUsagePeriodsTimePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    periods = chunkedPeriods
                )
            )
        }

        usagePeriodsContainer.usagePeriodsTimeOfBoot.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapUsagePeriodsTimeOfBootPayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    periods = chunkedPeriods
                )
            )
        }

        usagePeriodsContainer.usagePeriodsDoubleTapStats.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapUsagePeriodsDoubleTapStatsPayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    periods = chunkedPeriods
                )
            )
        }

        usagePeriodsContainer.usagePeriodsExerciseMinutes.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapUsagePeriodsExerciseMinutesPayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    periods = chunkedPeriods
                )
            )
        }
    }

    /**
     * Eight interval-logging series are chunked separately. With maxPayloadSize 100 and a
     * stepCount list of 250 entries, stepCount alone yields payloads of 100, 100 and 50 items.
     */
    private fun handleIntervalLogging(
        hcDevice: HCHealthDevice,
        capturedAt: OffsetDateTime,
        intervalLoggingContainer: DeviceDataSet.IntervalLoggingContainer,
        maxPayloadSize: Int
    ) {
        // Unlike the other handlers, these mapper calls take the chunk as intervals rather than
        // periods.
        intervalLoggingContainer.time.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingTimePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        intervalLoggingContainer.stepCount.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingStepCountPayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        intervalLoggingContainer.walkingDistance.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingWalkingDistancePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        intervalLoggingContainer.runningDistance.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingRunningDistancePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        intervalLoggingContainer.streamingTime.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingStreamingTimePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        intervalLoggingContainer.activityTime.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingActivityTimePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        intervalLoggingContainer.ambientTime.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingAmbientTimePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }

        // Energy is the last interval series sent. As with the others, an empty series produces no
        // payload.
        intervalLoggingContainer.energy.chunked(maxPayloadSize).forEach { chunkedPeriods ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapIntervalLoggingEnergyPayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    intervals = chunkedPeriods
                )
            )
        }
    }

    /**
     * Heart rate and temperature logs come from the same container but are sent as separate
     * payload kinds, heart rate first.
     */
    private fun handleHeartRateLogs(
        hcDevice: HCHealthDevice,
        capturedAt: OffsetDateTime,
        container: DeviceDataSet.HeartRateLogsContainer,
        maxPayloadSize: Int
    ) {
        container.heartRate.chunked(maxPayloadSize).forEach { logs ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapHeartRatePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    logs = logs
                )
            )
        }

        // Temperature chunks are sent only after every heart rate chunk, and only if no heart rate
        // call threw.
        container.temperature.chunked(maxPayloadSize).forEach { logs ->
            healthAnalyticsLogger.logPayload(
                payloadMapper.mapTemperaturePayloadAsString(
                    device = hcDevice,
                    capturedAt = capturedAt,
                    logs = logs
                )
            )
        }
    }

    private companion object {
        /**
         * Tag passed to every log call in this class.
         */
        const val LOG_TAG = "DeviceAnalyticsLogger"
    }
}
