/*
 * Maps a cache_running_distance row: one integer running distance and a sequence number, owned by
 * one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_running_distance`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_running_distance",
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
data class CacheRunningDistanceEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_running_distance_id")
    val cacheRunningDistanceId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "running_distance")
    val runningDistance: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
