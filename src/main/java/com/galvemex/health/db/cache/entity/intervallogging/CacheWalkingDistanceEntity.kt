/*
 * Stores one walking-distance value that belongs to a parent data set row. deviceDataSetId must
 * match an existing cache_data_set_id in DeviceDataSetEntity's table. Deleting that parent row
 * removes these rows through the cascade. The index on device_data_set_id serves lookups and
 * cascade deletes by parent.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_walking_distance`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_walking_distance",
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
 * Leaving cacheWalkingDistanceId at 0 makes the insert take a new id from SQLite. Distance and
 * sequenceNumber are stored as integers.
 */
data class CacheWalkingDistanceEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_walking_distance_id")
    val cacheWalkingDistanceId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "walking_distance")
    val walkingDistance: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
