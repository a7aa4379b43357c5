/*
 * Maps one row of streaming_time for one logged interval: one Int per streaming source, from media
 * streamer and Bluetooth A2DP and HFP (phone and voice assistance) to the two roger columns and
 * airstream_mic. interval_id is unique, so each interval has at most one row, and the row goes
 * when its interval is deleted.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `streaming_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "streaming_time",
    foreignKeys = [
        ForeignKey(
            entity = LogIntervalEntity::class,
            parentColumns = ["id"],
            childColumns = ["interval_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["interval_id"], unique = true)
    ]
)
/**
 * Every source field is required; an id of 0 lets the database assign the key.
 */
data class StreamingTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long,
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
    val airstreamMic: Int
)
