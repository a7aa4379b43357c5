/*
 * Maps a cache_device_data_sets row: an identifier with read and fitting dates kept as strings,
 * acting as the parent of the cache tables.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of `cache_device_data_sets`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_device_data_sets"
)
/**
 * Has no foreign keys of its own. Child tables point at cacheDataSetId, so deleting one row
 * cascades to every child row that names it.
 */
data class DeviceDataSetEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_data_set_id")
    val cacheDataSetId: Long = 0,
    @ColumnInfo(name = "identifier")
    val identifier: String,
    @ColumnInfo(name = "read_at")
    val readAt: String,
    @ColumnInfo(name = "fitting_date")
    val fittingDate: String
)
