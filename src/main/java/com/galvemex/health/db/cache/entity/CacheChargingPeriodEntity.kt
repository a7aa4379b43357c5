/*
 * Maps a cache_charging_periods row: a boot cycle id, start time, duration, state text and
 * sequence number, owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `cache_charging_periods`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_charging_periods",
    foreignKeys = [
        ForeignKey(
            entity = DeviceDataSetEntity::class,
            parentColumns = ["cache_data_set_id"],
            childColumns = ["device_data_set_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["device_data_set_id"])
    ]
)
data class CacheChargingPeriodEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_charging_period_id")
    val cacheChargingPeriodId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "start_time")
    val startTime: Int,
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "state")
    val state: String,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
