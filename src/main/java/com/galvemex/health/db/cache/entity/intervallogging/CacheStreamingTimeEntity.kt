/*
 * Maps a cache_streaming_time row: integer amounts per streaming source and a sequence number,
 * owned by one cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity.intervallogging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_streaming_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_streaming_time",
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
 * Each source has its own Int column, so adding a source means adding a column and its matching
 * property. A new row leaves cacheStreamingTimeId at 0 so the database assigns it.
 * device_data_set_id is indexed and cascades deletes from its data set.
 */
data class CacheStreamingTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_streaming_time_id")
    val cacheStreamingTimeId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "media_streamer")
    val mediaStreamer: Int,
    @ColumnInfo(name = "bt_a2dp")
    val btA2dp: Int,
    @ColumnInfo(name = "bt_hfp_phone")
    val btHfpPhone: Int,
    @ColumnInfo(name = "bt_hfp_voice_assistance")
    val btHfpVoiceAssistance: Int,
    @ColumnInfo(name = "roger_school")
    val rogerSchool: Int,
    @ColumnInfo(name = "roger_adult")
    val rogerAdult: Int,
    @ColumnInfo(name = "airstream_mic")
    val airstreamMic: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
