/*
 * Defines current_interval_contexts, which links a device and a logging type to an interval id.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `current_interval_contexts`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "current_interval_contexts",
    foreignKeys = [
        ForeignKey(
            entity = DeviceEntity::class,
            parentColumns = ["serial_number"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["device_id", "logging_type"], unique = true)
    ]
)
/**
 * deviceId holds a device serial number, not a numeric id, and its rows are deleted along with the
 * device. The unique pair allows one row per device and logging type. intervalId has no declared
 * foreign key.
 */
data class CurrentIntervalContextEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "device_id")
    val deviceId: String,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long,
    @ColumnInfo(name = "logging_type")
    val loggingType: String
)
