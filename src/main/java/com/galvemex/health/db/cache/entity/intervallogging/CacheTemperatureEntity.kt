/*
 * Stores one temperature sample that belongs to a parent data set row. deviceDataSetId must equal
 * an existing cache_data_set_id in DeviceDataSetEntity's table. Deleting that parent row also
 * deletes its samples through the cascade. The index on device_data_set_id lets lookups and
 * cascade deletes by parent avoid scanning the whole table.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_temperature`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_temperature",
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
 * Keeping cacheTemperatureId at its default of 0 marks a row that has not been stored, so an
 * insert gets a fresh id from SQLite. Temperature values and sequenceNumber are stored as plain
 * integers.
 */
data class CacheTemperatureEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_temperature_id")
    val cacheTemperatureId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "temperature_bte")
    val temperatureBte: Int,
    @ColumnInfo(name = "temperature_ite")
    val temperatureIte: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
