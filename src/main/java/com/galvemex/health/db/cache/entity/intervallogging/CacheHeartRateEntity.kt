/*
 * Maps a cache_heart_rate row: a heart rate reading with its boot cycle, start time, quality
 * factor, measurement mode text and sequence number, owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_heart_rate`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_heart_rate",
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
/**
 * bootCycleId is a Long, while startTime, heartRate and qualityFactor are Ints. measurementMode is
 * stored as free text, with no constraint on its values. Leaving cacheHeartRateId at 0 lets the
 * database generate it. device_data_set_id is indexed and cascades deletes from its data set.
 */
data class CacheHeartRateEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_heart_rate_id")
    val cacheHeartRateId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "start_time")
    val startTime: Int,
    @ColumnInfo(name = "heart_rate")
    val heartRate: Int,
    @ColumnInfo(name = "quality_factor")
    val qualityFactor: Int,
    @ColumnInfo(name = "measurement_mode")
    val measurementMode: String,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
