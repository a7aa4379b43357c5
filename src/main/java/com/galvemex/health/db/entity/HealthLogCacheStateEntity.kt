/*
 * Maps one row of health_log_cache_state: a start, an end, a metric type and a source, all stored
 * as text, for one device. The row is removed when that device's row is deleted.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `health_log_cache_state`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "health_log_cache_state",
    foreignKeys = [
        ForeignKey(
            entity = DeviceEntity::class,
            parentColumns = ["serial_number"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["device_id"])
    ]
)
/**
 * The caller supplies id, which is not generated; deviceId holds a serial number, and because its
 * index is not unique, many rows may share one.
 */
data class HealthLogCacheStateEntity(
    @PrimaryKey @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "start")
    val start: String,
    @ColumnInfo(name = "end")
    val end: String,
    @ColumnInfo(name = "metric_type")
    val metricType: String,
    @ColumnInfo(name = "source")
    val source: String,
    @ColumnInfo(name = "device_id")
    val deviceId: String
)
