/*
 * Maps a cache_ambient_time row: integer amounts for several sound environments, an input level
 * and a sequence number, owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_ambient_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_ambient_time",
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
 * Every value is a plain Int, including inputLevel, so the table needs no type converters. A new
 * row keeps cacheAmbientTimeId at 0 so the database assigns the key. device_data_set_id must point
 * at an existing data set, is indexed, and cascades deletes from that parent.
 */
data class CacheAmbientTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_ambient_time_id")
    val cacheAmbientTimeId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "speech_in_quiet")
    val speechInQuiet: Int,
    @ColumnInfo(name = "quiet")
    val quiet: Int,
    @ColumnInfo(name = "speech_in_noise")
    val speechInNoise: Int,
    @ColumnInfo(name = "noise")
    val noise: Int,
    @ColumnInfo(name = "reverberant_speech")
    val reverberantSpeech: Int,
    @ColumnInfo(name = "in_car")
    val inCar: Int,
    @ColumnInfo(name = "music")
    val music: Int,
    @ColumnInfo(name = "input_level")
    val inputLevel: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
