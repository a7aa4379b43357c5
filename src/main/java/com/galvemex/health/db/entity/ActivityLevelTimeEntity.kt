/*
 * Defines the per-interval activity and body-position counts stored in activity_level_time, each
 * row tied to one log_interval row.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `activity_level_time`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "activity_level_time",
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
 * The unique index on interval_id allows one row per interval, and deleting the log_interval row
 * deletes this row through the cascade. id defaults to 0, so a new row gets its key from the
 * database. All seven counters are non-null Ints.
 */
data class ActivityLevelTimeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long,
    @ColumnInfo(name = "no_activity")
    val noActivity: Int,
    @ColumnInfo(name = "low_activity")
    val lowActivity: Int,
    @ColumnInfo(name = "medium_activity")
    val mediumActivity: Int,
    @ColumnInfo(name = "high_activity")
    val highActivity: Int,
    @ColumnInfo(name = "off_body_detection")
    val offBodyDetection: Int,
    @ColumnInfo(name = "recumbent_position")
    val recumbentPosition: Int,
    @ColumnInfo(name = "upright_position")
    val uprightPosition: Int
)
