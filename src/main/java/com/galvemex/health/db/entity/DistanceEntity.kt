/*
 * Maps one row of distance: the walking and running distances for one logged interval. interval_id
 * is unique, so each interval has at most one row, and the row is removed when its log_interval
 * row is deleted.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `distance`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "distance",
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
 * The default id of 0 lets the database assign the key on insert; intervalId must name an existing
 * log_interval id.
 */
data class DistanceEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long,
    @ColumnInfo(name = "walking_distance")
    val walkingDistance: Int,
    @ColumnInfo(name = "running_distance")
    val runningDistance: Int
)
