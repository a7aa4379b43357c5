/*
 * Maps one row of device_variation, which ties a device's serial number to a side and a phone-ear
 * flag. The unique index allows one row for each such combination, and the foreign key removes the
 * row when its device row is deleted.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `device_variation`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "device_variation",
    foreignKeys = [
        ForeignKey(
            entity = DeviceEntity::class,
            parentColumns = ["serial_number"],
            childColumns = ["serial_number"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["serial_number", "side", "is_phone_ear"], unique = true)
    ]
)
/**
 * An id of 0 asks the database to generate the key; heart-rate, interval and usage rows refer to
 * this id.
 */
data class DeviceVariationEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "serial_number")
    val serialNumber: String,
    @ColumnInfo(name = "side")
    val side: String,
    @ColumnInfo(name = "is_phone_ear")
    val isPhoneEar: Boolean
)
