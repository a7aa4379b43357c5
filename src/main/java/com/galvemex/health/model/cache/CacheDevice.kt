/*
 * Keeps the device identity of a cached data set, and trims usage-period data so it starts at a
 * given boot cycle.
 */
package com.galvemex.health.model.cache

import com.galvemex.health.device.model.DeviceDescriptor
import java.util.UUID

/** The device a data set was read from, as the cache keeps it. */
data class CacheDevice(
    val contextID: UUID,
    val serialNumber: String,
    val side: DeviceDescriptor.Side,
    val isPhoneSide: Boolean,
    val productKey: String,
    val productVersion: String,
)

/**
 * Drops the usage-period entries logged before the first period of [bootCycleId]. The four lists
 * are parallel (one entry per sequence number, oldest first), so the same count is dropped from
 * each; without a period of that boot cycle nothing is left.
 */
fun DeviceDataSet.UsagePeriodsContainer.dropElementsBeforeBootCycle(bootCycleId: Long): DeviceDataSet.UsagePeriodsContainer {
    /**
     * Finds the first entry of that boot cycle. For example, ids [3, 3, 5, 5] with bootCycleId 5
     * give first = 2, so each list keeps its last two entries. Later entries are kept whatever
     * their boot cycle.
     */
    val first = usagePeriodsTime.indexOfFirst { it.bootCycleId == bootCycleId }
    /**
     * indexOfFirst gives -1 when nothing matches, including on an empty list.
     */
    if (first < 0) return DeviceDataSet.UsagePeriodsContainer.EMPTY
    return DeviceDataSet.UsagePeriodsContainer(
        usagePeriodsTime.drop(first),
        usagePeriodsTimeOfBoot.drop(first),
        usagePeriodsDoubleTapStats.drop(first),
        usagePeriodsExerciseMinutes.drop(first),
    )
}
