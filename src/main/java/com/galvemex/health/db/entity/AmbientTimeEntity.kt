/*
 * Defines the per-interval ambient figures stored in ambient_time, each row tied to one
 * log_interval row.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `ambient_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "ambient_time",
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
 * interval_id is unique, so a second row for the same interval breaks the index, and the row is
 * removed along with its log_interval through the cascade. An id of 0 marks an unsaved row whose
 * key the database assigns. All eight measures, input_level included, are non-null Ints.
 */
data class AmbientTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long,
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
    val inputLevel: Int
)
