/*
 * Declares the Room access to log_interval rows: storing an interval once, finding its id, reading
 * one device's intervals in a time window, and deleting intervals in a window.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.entity.LogIntervalEntity

@Dao
interface LogIntervalDao {
    /** Gives the new row's id, or -1 when the interval is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(logInterval: LogIntervalEntity): Long

    /**
     * Matches on all four values and gives null when no interval has them, so a caller can find
     * the stored row after an ignored insert.
     */
    @Query("SELECT id FROM log_interval WHERE boot_cycle_id = :bootCycleId AND time_since_boot = :timeSinceBoot AND duration = :duration AND device_id = :deviceId")
    fun getId(bootCycleId: Long, timeSinceBoot: Int, duration: Int, deviceId: Long): Long?

    @Query("SELECT log_interval.* FROM log_interval JOIN device_variation ON log_interval.device_id = device_variation.id WHERE device_variation.serial_number = :serialNumber AND time_end > :from AND time_end <= :to ORDER BY time_end")
    fun getIntervals(serialNumber: String, from: String, to: String): List<LogIntervalEntity>

    @Query("DELETE FROM log_interval WHERE time_end > :from AND time_end <= :to")
    fun deleteEndingBetween(from: String, to: String)
}
