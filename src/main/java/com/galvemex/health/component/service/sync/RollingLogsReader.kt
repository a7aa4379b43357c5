/*
 * Defines the reader that fetches a device's rolling logs for a read request, and the container
 * that holds its results one log at a time. A helper pages through one log's sequence range, using
 * SeqNumbers and normalizeRequests to split the range into bounded pointer requests.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.FittingId
import com.galvemex.health.cache.DeviceDataReadRequest
import com.galvemex.health.cache.FetchGroup
import com.galvemex.health.device.samaccess.SamReadRequestPointer
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.model.cache.DeviceDataSet
import com.galvemex.health.model.device.HCChargingPeriod
import java.time.Instant

/** Reads the rolling logs a [DeviceDataReadRequest] asks for. */
interface RollingLogsReader {
    suspend fun readDeviceRollingLogs(readRequest: DeviceDataReadRequest): Container
}

/** The rolling logs read from a device, one list or container per log. */
data class Container(
    val chargingData: List<HCChargingPeriod>,
    val usagePeriodsData: DeviceDataSet.UsagePeriodsContainer,
    val intervalLoggingData: DeviceDataSet.IntervalLoggingContainer,
    val heartRateLogsData: DeviceDataSet.HeartRateLogsContainer,
)

/**
 * Reads [feature]'s log over the group's whole range in requests of at most [maxSize] entries,
 * oldest first; nothing when the device does not support the feature.
 */
internal suspend fun <T> readHealthData(
    group: FetchGroup,
    feature: HealthFeature,
    maxSize: Int,
    readingOperation: suspend (SamReadRequestPointer) -> List<T>,
): List<T> {
    /**
     * For an unsupported feature, no request is sent.
     */
    if (feature !in group.features) return emptyList()
    /**
     * For example, range 10..34 with maxSize 10 reads at 10 (count 10), 20 (count 10) and 30
     * (count 5). The results are joined in that order.
     */
    return normalizeRequests(group.seqNumbers.toArrayContext(), maxSize).flatMap { readingOperation(it) }
}

/** The fitting's date: the unix time the fitting id holds. */
fun FittingId.toFittingDate(): Instant = Instant.ofEpochSecond(fittingTime)
