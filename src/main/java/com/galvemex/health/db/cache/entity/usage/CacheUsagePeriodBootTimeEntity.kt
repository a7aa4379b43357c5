/*
 * Stores one time value that belongs to a parent data set row. deviceDataSetId must match an
 * existing cache_data_set_id in DeviceDataSetEntity's table. Deleting that parent row cascades to
 * these rows. The index on device_data_set_id keeps lookups and cascade deletes by parent from
 * scanning the table.
 */
package com.galvemex.health.db.cache.entity.usage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_usage_period_boot_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_usage_period_boot_time",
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
 * Leaving cacheUsagePeriodBootTimeId at 0 lets SQLite assign the key on insert. time and
 * sequenceNumber are stored as plain integers.
 */
data class CacheUsagePeriodBootTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_usage_period_boot_time_id")
    val cacheUsagePeriodBootTimeId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "time")
    val time: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
