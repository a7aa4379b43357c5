/*
 * Maps a cache_boot_cycle_states row: a boot cycle id with a duration and a charging state text,
 * owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `cache_boot_cycle_states`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_boot_cycle_states",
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
data class CacheBootCycleStateEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_boot_cycle_state_id")
    val cacheBootCycleStateId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "boot_cycle_id")
    val bootCycleId: Long,
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "charging_state")
    val chargingState: String
)
