/*
 * Stores a start time and a duration for a parent data set row. deviceDataSetId must match an
 * existing cache_data_set_id in DeviceDataSetEntity's table, and deleting that row removes these
 * rows through the cascade. The index on device_data_set_id serves lookups by parent.
 */
package com.galvemex.health.db.cache.entity.usage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_usage_period_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_usage_period_time",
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
 * bootCycleId has no foreign key here, so only device_data_set_id is checked and cascaded. Leaving
 * cacheUsagePeriodTimeId at 0 lets SQLite assign the key.
 */
data class CacheUsagePeriodTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_usage_period_time_id")
    val cacheUsagePeriodTimeId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "start_time")
    val startTime: Int,
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
