/*
 * Maps a last_read_charging_periods row: the most recently stored charging period fields, keyed by
 * a device serial number and a data set context type.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * A row of `last_read_charging_periods`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "last_read_charging_periods",
    primaryKeys = ["device_serial_number", "data_set_context_type"],
    foreignKeys = [
        ForeignKey(
            entity = DataSetContextEntity::class,
            parentColumns = ["device_serial_number", "type"],
            childColumns = ["device_serial_number", "data_set_context_type"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * No generated key here: the pair of device_serial_number and data_set_context_type is the primary
 * key, so each context has at most one row. The foreign key requires a cache_data_set_contexts row
 * with that serial and type. The unique index there makes the pair a valid parent key, and
 * deleting that context deletes this row.
 */
data class LastReadChargingPeriodEntity(
    @ColumnInfo(name = "device_serial_number")
    val deviceSerialNumber: String,
    @ColumnInfo(name = "data_set_context_type")
    val dataSetContextType: String,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "start_time")
    val startTime: Int,
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "state")
    val state: String,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
