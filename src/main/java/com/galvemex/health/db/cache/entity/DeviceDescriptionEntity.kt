/*
 * Maps a cache_device_descriptions row: a device's context id, serial number, side, product key
 * and version, and whether it is the phone ear, owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `cache_device_descriptions`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_device_descriptions",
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
data class DeviceDescriptionEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cached_device_description_id")
    val cachedDeviceDescriptionId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "context_id")
    val contextId: String,
    @ColumnInfo(name = "serial_number")
    val serialNumber: String,
    @ColumnInfo(name = "side")
    val side: String,
    @ColumnInfo(name = "is_phone_ear")
    val isPhoneEar: Boolean,
    @ColumnInfo(name = "product_key")
    val productKey: String,
    @ColumnInfo(name = "product_version")
    val productVersion: String
)
