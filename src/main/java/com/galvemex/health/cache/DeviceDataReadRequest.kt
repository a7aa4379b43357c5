/*
 * Describes what to read from a device: one FetchGroup per rolling log, each with its supported
 * features and sequence number range, together with the fitting date and a limit on entries per
 * request. findGroup looks up a log's entry by its group.
 */
package com.galvemex.health.cache

import com.galvemex.health.component.service.sync.SeqNumbers
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup
import java.time.Instant

/** A rolling log to read: its group, the supported features read with it, and the range to read. */
data class FetchGroup(
    val group: HealthFeatureGroup,
    val features: List<HealthFeature>,
    val seqNumbers: SeqNumbers,
) {
    /**
     * True only when the boot time feature is among this group's features.
     */
    fun hasUsagePeriodsUnixTimeOfBoot(): Boolean = HealthFeature.USAGE_PERIODS_BOOT_TIME in features
}

/** The device's sequence numbers per supported group. */
data class SeqNumbersReadResponse(val fetchGroups: List<FetchGroup>)

/** What to read from a device, in requests of at most [maxRequestSize] entries. */
data class DeviceDataReadRequest(
    val fittingDate: Instant,
    val maxRequestSize: Int,
    val fetchGroups: List<FetchGroup>,
) {
    /**
     * Builds a single line for logs, listing each group with its oldest..newest range, joined by
     * commas.
     */
    fun describe(): String = "fittingDate=$fittingDate, maxRequestSize=$maxRequestSize, " +
        fetchGroups.joinToString { "${it.group}[${it.seqNumbers.oldest}..${it.seqNumbers.newest}]" }
}

/**
 * Gives the first matching group, or null when that group was not requested.
 */
fun DeviceDataReadRequest.findGroup(group: HealthFeatureGroup): FetchGroup? = fetchGroups.firstOrNull { it.group == group }
