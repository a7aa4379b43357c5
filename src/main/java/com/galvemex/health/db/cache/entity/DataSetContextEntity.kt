/*
 * Maps a cache_data_set_contexts row: per device serial number and type, a fitting date, a read
 * time and four sequence numbers for charging, usage, interval and heart rate records.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `cache_data_set_contexts`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_data_set_contexts",
    indices = [
        Index(value = ["device_serial_number", "type"], unique = true)
    ]
)
/**
 * The unique index on device_serial_number and type allows one row per pair, so a second plain
 * insert for the same serial and type fails. That pair is also the parent key that
 * last_read_charging_periods refers to.
 */
data class DataSetContextEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_data_set_context_id")
    val cacheDataSetContextId: Long = 0,
    @ColumnInfo(name = "device_serial_number")
    val deviceSerialNumber: String,
    @ColumnInfo(name = "fitting_date")
    val fittingDate: String,
    @ColumnInfo(name = "read_at")
    val readAt: String,
    @ColumnInfo(name = "charging_seq_no")
    val chargingSeqNo: Int,
    @ColumnInfo(name = "usage_seq_no")
    val usageSeqNo: Int,
    @ColumnInfo(name = "interval_seq_no")
    val intervalSeqNo: Int,
    @ColumnInfo(name = "heart_rate_seq_no")
    val heartRateSeqNo: Int,
    @ColumnInfo(name = "type")
    val type: String
)
