/*
 * Defines a device row keyed by serial number, with sync settings and paired synced and logged
 * sequence counters for usage, charging, interval and heart rate data.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of `device`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "device"
)
/**
 * serialNumber is the text primary key that boot_cycle and current_interval_contexts reference
 * with delete cascades. Room stores isSyncEnabled as an integer 0 or 1. Only lastSyncDate and
 * fittingTime may be null.
 */
data class DeviceEntity(
    @PrimaryKey @ColumnInfo(name = "serial_number")
    val serialNumber: String,
    @ColumnInfo(name = "last_sync_date")
    val lastSyncDate: String? = null,
    @ColumnInfo(name = "is_sync_enabled")
    val isSyncEnabled: Boolean,
    @ColumnInfo(name = "fitting_time")
    val fittingTime: String? = null,
    @ColumnInfo(name = "synced_usage_seq_no")
    val syncedUsageSeqNo: Int,
    @ColumnInfo(name = "synced_charging_seq_no")
    val syncedChargingSeqNo: Int,
    @ColumnInfo(name = "synced_interval_seq_no")
    val syncedIntervalSeqNo: Int,
    @ColumnInfo(name = "synced_heart_rate_seq_no")
    val syncedHeartRateSeqNo: Int,
    @ColumnInfo(name = "logged_usage_seq_no")
    val loggedUsageSeqNo: Int,
    @ColumnInfo(name = "logged_charging_seq_no")
    val loggedChargingSeqNo: Int,
    @ColumnInfo(name = "logged_interval_seq_no")
    val loggedIntervalSeqNo: Int,
    @ColumnInfo(name = "logged_heart_rate_seq_no")
    val loggedHeartRateSeqNo: Int
)
