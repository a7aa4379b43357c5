/*
 * Maps one row of live_heart_rate: a heart rate and quality factor for one device variation at one
 * time. There is no generated id: device_id and time together form the key, so each variation has
 * one row per time value, and the row goes when its variation is deleted.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * A row of `live_heart_rate`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "live_heart_rate",
    primaryKeys = ["device_id", "time"],
    foreignKeys = [
        ForeignKey(
            entity = DeviceVariationEntity::class,
            parentColumns = ["id"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["device_id"])
    ]
)
data class LiveHeartRateEntity(
    @ColumnInfo(name = "heart_rate")
    val heartRate: Int,
    @ColumnInfo(name = "quality_factor")
    val qualityFactor: Int,
    @ColumnInfo(name = "device_id")
    val deviceId: Long,
    @ColumnInfo(name = "time")
    val time: String
)
