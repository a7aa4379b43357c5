/*
 * Defines a boot_cycle row: charging and discharging durations plus start, end and accuracy text,
 * owned by one device.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `boot_cycle`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "boot_cycle",
    foreignKeys = [
        ForeignKey(
            entity = DeviceEntity::class,
            parentColumns = ["serial_number"],
            childColumns = ["device_serial_number"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["device_serial_number"])
    ]
)
/**
 * id is a plain primary key, so the caller supplies it and a repeated id clashes. Many boot cycles
 * may share a device_serial_number, whose index is not unique, and deleting the device row deletes
 * them all. Only timeStart may be null.
 */
data class BootCycleEntity(
    @PrimaryKey @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "charging_duration")
    val chargingDuration: Int,
    @ColumnInfo(name = "discharging_duration")
    val dischargingDuration: Int,
    @ColumnInfo(name = "device_serial_number")
    val deviceSerialNumber: String,
    @ColumnInfo(name = "time_start")
    val timeStart: String? = null,
    @ColumnInfo(name = "time_end")
    val timeEnd: String,
    @ColumnInfo(name = "time_accuracy")
    val timeAccuracy: String
)
