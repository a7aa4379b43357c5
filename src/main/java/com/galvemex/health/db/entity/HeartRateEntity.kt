/*
 * Maps one row of heart_rate: one logged measurement with its heart rate, quality factor, mode and
 * the times it covers, filed under a device_variation row and removed with it. The unique index
 * allows only one row per boot cycle and start time, and the second index speeds lookups by device
 * variation.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `heart_rate`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "heart_rate",
    foreignKeys = [
        ForeignKey(
            entity = DeviceVariationEntity::class,
            parentColumns = ["id"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["boot_cycle_id", "start_time"], unique = true),
        Index(value = ["device_id"])
    ]
)
/**
 * startTime and duration are Ints, and sequenceNumber and timeStart may be null; timeEnd and
 * timeAccuracy are required text.
 */
data class HeartRateEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "start_time")
    val startTime: Int,
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "heart_rate")
    val heartRate: Int,
    @ColumnInfo(name = "quality_factor")
    val qualityFactor: Int,
    @ColumnInfo(name = "measurement_mode")
    val measurementMode: String,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int? = null,
    @ColumnInfo(name = "device_id")
    val deviceId: Long,
    @ColumnInfo(name = "time_start")
    val timeStart: String? = null,
    @ColumnInfo(name = "time_end")
    val timeEnd: String,
    @ColumnInfo(name = "time_accuracy")
    val timeAccuracy: String
)
