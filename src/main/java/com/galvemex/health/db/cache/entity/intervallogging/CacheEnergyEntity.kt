/*
 * Maps a cache_energy row: normal and resting integers, automatic and manual exercise minutes, and
 * a sequence number, owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_energy`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_energy",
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
/**
 * The exercise minute columns here are separate from the cache_usage_period_exercise_minutes
 * table, and nothing links the two. cacheEnergyId defaults to 0 so it is generated on insert.
 * Deleting the parent data set cascades to these rows, and the device_data_set_id index serves
 * that and lookups.
 */
data class CacheEnergyEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_energy_id")
    val cacheEnergyId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "normal")
    val normal: Int,
    @ColumnInfo(name = "resting")
    val resting: Int,
    @ColumnInfo(name = "exercise_minutes_automatic")
    val exerciseMinutesAutomatic: Int,
    @ColumnInfo(name = "exercise_minutes_manual")
    val exerciseMinutesManual: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
