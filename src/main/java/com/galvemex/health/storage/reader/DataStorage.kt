/*
 * Declares the storage contract that the health component's migrations and services work against:
 * health profiles, the sync setting, device rows, device variations and log intervals, plus a
 * version number and the settings file. Devices are looked up by serial number. Intervals are
 * written against a variation id from getDeviceVariationId and read back by serial number and time
 * range. runInTransaction lets a caller group several of these calls.
 */
package com.galvemex.health.storage.reader

import android.content.SharedPreferences
import com.galvemex.health.db.entity.DeviceEntity
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.model.log.ReconstructedTime
import com.galvemex.health.profile.HealthProfile
import java.time.Instant

/**
 * One stored log interval of a device and what was counted in it: the device's boot cycle and
 * seconds since boot (for logs the app wrote, minus the device variation's id and the start's epoch
 * second); the
 * steps at low, medium and high activity.
 */
data class StoredInterval(
    val bootCycleId: Long,
    val timeSinceBoot: Int,
    val duration: Int,
    val seqNumber: Int?,
    val time: ReconstructedTime,
    val steps: List<Int>?,
    val walkingDistance: Int?,
    val runningDistance: Int?,
)

/** The health component's stored data, as migrations and services see it. */
interface DataStorage {
    /** The storage version the stored data has; null before the component first ran. */
    var storageVersion: Int?

    /** The settings file, where earlier storage versions kept some data. */
    val settings: SharedPreferences

    /**
     * Adds a profile as set at createdAt; getHealthProfiles orders the stored profiles by this
     * time.
     */
    fun insertHealthProfile(createdAt: Instant, profile: HealthProfile)

    /** Every stored profile with the time it was set, oldest first. */
    fun getHealthProfiles(): List<Pair<Instant, HealthProfile>>

    /**
     * Removes every stored profile, so getHealthProfiles returns an empty list afterwards.
     */
    fun deleteHealthProfiles()

    /**
     * Records the sync enabled state as of changedAt; getSyncEnabled reads back the latest one.
     */
    fun insertSyncEnabled(changedAt: Instant, enabled: Boolean)

    /** The last sync enabled state set; null if none was. */
    fun getSyncEnabled(): Boolean?

    /** The device's row, made when there is none yet. */
    fun getDevice(serialNumber: String): DeviceEntity

    /**
     * Writes back a row obtained from getDevice after the caller has changed it.
     */
    fun updateDevice(device: DeviceEntity)

    /** The id of the device's variation (side and phone ear), made when there is none yet. */
    fun getDeviceVariationId(serialNumber: String, side: DeviceDescriptor.Side, isPhoneEar: Boolean): Long

    /** Stores the interval (once) and sets the values given for it. */
    fun insertInterval(deviceVariationId: Long, interval: StoredInterval)

    /** The device's intervals that end after [from] and at or before [to], in order. */
    fun getIntervals(serialNumber: String, from: Instant, to: Instant): List<StoredInterval>

    /**
     * Removes intervals within the time range for every device; unlike getIntervals, it takes no
     * serial number.
     */
    fun deleteIntervals(from: Instant, to: Instant)

    /** Empties every table. */
    fun deleteAllData()

    /**
     * Runs block and returns its value; callers wrap several of the calls above in it so they are
     * applied together.
     */
    fun <T> runInTransaction(block: () -> T): T
}
