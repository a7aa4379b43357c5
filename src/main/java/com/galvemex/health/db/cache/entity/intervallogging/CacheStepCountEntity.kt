/*
 * Maps a cache_step_count row: integer counts for low, medium and high activity and a sequence
 * number, owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_step_count`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_step_count",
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
 * The three activity columns share their names with cache_activity_time, but the tables are
 * independent, and nothing here ties their rows together. cacheStepCountId defaults to 0 to be
 * generated on insert. Deleting the parent data set cascades here, and device_data_set_id is
 * indexed.
 */
data class CacheStepCountEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_step_count_id")
    val cacheStepCountId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "low_activity")
    val lowActivity: Int,
    @ColumnInfo(name = "medium_activity")
    val mediumActivity: Int,
    @ColumnInfo(name = "high_activity")
    val highActivity: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
