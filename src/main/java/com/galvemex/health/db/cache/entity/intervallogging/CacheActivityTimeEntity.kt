/*
 * Maps a cache_activity_time row: integer amounts for several activity levels, off-body detection,
 * and recumbent and upright positions, with a sequence number, owned by one cache_device_data_sets
 * row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_activity_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_activity_time",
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
data class CacheActivityTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_activity_time_id")
    val cacheActivityTimeId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "no_activity")
    val noActivity: Int,
    @ColumnInfo(name = "low_activity")
    val lowActivity: Int,
    @ColumnInfo(name = "medium_activity")
    val mediumActivity: Int,
    @ColumnInfo(name = "high_activity")
    val highActivity: Int,
    @ColumnInfo(name = "off_body_detection")
    val offBodyDetection: Int,
    @ColumnInfo(name = "recumbent_position")
    val recumbentPosition: Int,
    @ColumnInfo(name = "upright_position")
    val uprightPosition: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
