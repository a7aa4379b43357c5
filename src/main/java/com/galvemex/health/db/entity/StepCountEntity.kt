/*
 * Maps one row of step_count: the steps counted at low, medium and high activity for one logged
 * interval. There is at most one row per interval, and it is removed when the interval is deleted.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `step_count`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "step_count",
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
 * An id of 0 asks for a generated key; intervalId must name an existing log_interval id and comes
 * last here, after the three counts.
 */
data class StepCountEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "low_activity")
    val lowActivity: Int,
    @ColumnInfo(name = "medium_activity")
    val mediumActivity: Int,
    @ColumnInfo(name = "high_activity")
    val highActivity: Int,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long
)
