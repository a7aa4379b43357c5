package com.galvemex.health.data

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.log.DeleteHealthLogOptions
import com.galvemex.health.log.HealthLogCacheStateManager
import com.galvemex.health.log.HealthLogMetadata
import com.galvemex.health.log.HealthLogSource
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.log.Distance
import com.galvemex.health.model.log.HealthLog
import com.galvemex.health.model.log.HealthLogEntry
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.model.log.StepCount
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.storage.reader.DataStorage
import com.galvemex.health.storage.reader.StoredInterval
import java.time.Instant

/** A metric's value counted in a stored interval, if the interval holds one. */
@Suppress("UNCHECKED_CAST")
fun <T : HealthValue<T>> MetricType.valueOf(interval: StoredInterval): T? = when (this) {
    MetricType.STEP_COUNT -> interval.steps?.let { StepCount(it.sum()) }
    MetricType.WALKING_DISTANCE -> interval.walkingDistance?.let { Distance(it.toDouble()) }
} as T?

/** The device's log of this metric from the stored intervals that hold one of its values. */
fun <T : HealthValue<T>> MetricType.logOf(device: DeviceInfo, intervals: List<StoredInterval>): HealthLog<T> =
    HealthLog(device, intervals.mapNotNull { stored -> valueOf<T>(stored)?.let { HealthLogEntry(stored.time, it) } })

/**
 * The component's stored data as the services use it: the profile history, the health logs of
 * the devices (synced from them or written by the app) and what parts of time they cover.
 */
class DataCoordinator(
    private val dataStorage: DataStorage,
    private val deviceManager: DeviceManager,
    private val healthLogCacheStateManager: HealthLogCacheStateManager,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
) {
    fun getCurrentProfile(): HealthProfile? = dataStorage.getHealthProfiles().lastOrNull()?.second

    /** The profile that was current at [date]. */
    fun getProfile(date: Instant): HealthProfile? = dataStorage.getHealthProfiles().lastOrNull { it.first <= date }?.second

    fun setProfile(profile: HealthProfile, at: Instant = Instant.now()) = dataStorage.insertHealthProfile(at, profile)

    fun writeProfileHistory(history: Map<Instant, HealthProfile>) = dataStorage.runInTransaction {
        history.toSortedMap().forEach { (at, profile) -> dataStorage.insertHealthProfile(at, profile) }
    }

    fun deleteProfileHistory(preserveCurrentProfile: Boolean) = dataStorage.runInTransaction {
        val current = dataStorage.getHealthProfiles().lastOrNull()
        dataStorage.deleteHealthProfiles()
        if (preserveCurrentProfile && current != null) dataStorage.insertHealthProfile(current.first, current.second)
    }

    /** The log of each device for [metricType]: the entries that end within [interval]. */
    fun <T : HealthValue<T>> readLogs(metricType: MetricType, interval: DateInterval): Map<DeviceInfo, HealthLog<T>> =
        deviceManager.devicesInfo.associateWith { device ->
            metricType.logOf(device, dataStorage.getIntervals(device.serialNumber, interval.start.toInstant(), interval.end.toInstant()))
        }

    /** Stores the entries of an app-written log of one of the component's devices, and that they cover [interval]. */
    fun <T : HealthValue<T>> writeLog(log: HealthLog<T>, interval: DateInterval, metricType: MetricType) {
        val device = deviceManager.device(log.device.serialNumber)
            ?: throw HealthDataException(HealthError.InvalidArgument(HealthError.InvalidArgumentReason.OutOfRange("Unknown device ${log.device}")))
        dataStorage.runInTransaction {
            val variation = deviceManager.deviceVariationId(device)
            log.entries.forEach { entry ->
                val start = entry.time.start ?: entry.time.end
                val value = entry.value.getIntValue()
                dataStorage.insertInterval(
                    variation,
                    StoredInterval(
                        -variation, start.epochSecond.toInt(), (entry.time.end.epochSecond - start.epochSecond).toInt(), null, entry.time,
                        if (metricType == MetricType.STEP_COUNT) listOf(value, 0, 0) else null,
                        if (metricType == MetricType.WALKING_DISTANCE) value else null,
                        null,
                    ),
                )
            }
            healthLogCacheStateManager.addCoveredInterval(log.device, metricType, interval.start.toInstant(), interval.end.toInstant(), HealthLogSource.APP)
        }
    }

    fun getMetadata(metricType: MetricType, interval: DateInterval): HealthLogMetadata =
        healthLogCacheStateManager.getMetadata(metricType, interval)

    fun deleteLogs(options: DeleteHealthLogOptions) = when (options) {
        DeleteHealthLogOptions.All -> dataStorage.runInTransaction {
            dataStorage.deleteIntervals(Instant.EPOCH, LAST_DATE)
            healthLogCacheStateManager.clear()
        }
        is DeleteHealthLogOptions.InInterval -> dataStorage.runInTransaction {
            dataStorage.deleteIntervals(options.interval.start.toInstant(), options.interval.end.toInstant())
            healthLogCacheStateManager.removeCoveredInterval(options.interval.start.toInstant(), options.interval.end.toInstant())
        }
    }

    /** Empties the database; the sync enabled state stays as it was. */
    fun deleteAllData() {
        val syncEnabled = dataStorage.getSyncEnabled()
        dataStorage.deleteAllData()
        syncEnabled?.let { dataStorage.insertSyncEnabled(Instant.now(), it) }
    }

    private companion object {
        val LAST_DATE: Instant = Instant.parse("9999-12-31T23:59:59Z")
    }
}

/** A health request that failed with [healthError]. */
class HealthDataException(val healthError: HealthError) : Exception(healthError.toString())
