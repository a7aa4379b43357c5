/*
 * Maps one row of usage_time: one usage-log entry placed by boot cycle, time since boot and
 * duration, filed under a device_variation row and removed with it.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `usage_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "usage_time",
    foreignKeys = [
        ForeignKey(
            entity = DeviceVariationEntity::class,
            parentColumns = ["id"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["boot_cycle_id", "time_since_boot", "duration"], unique = true),
        Index(value = ["device_id"])
    ]
)
/**
 * Only one row may exist per boot cycle, time since boot and duration; seqNumber and timeStart are
 * optional, while timeEnd and timeAccuracy are required.
 */
data class UsageTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "time_since_boot")
    val timeSinceBoot: Int,
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "seq_number")
    val seqNumber: Int? = null,
    @ColumnInfo(name = "device_id")
    val deviceId: Long,
    @ColumnInfo(name = "time_start")
    val timeStart: String? = null,
    @ColumnInfo(name = "time_end")
    val timeEnd: String,
    @ColumnInfo(name = "time_accuracy")
    val timeAccuracy: String
)
