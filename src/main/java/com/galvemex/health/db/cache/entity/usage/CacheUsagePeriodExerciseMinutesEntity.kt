/*
 * Stores four minute counts, split into moderate and vigorous and into manual and automatic, for a
 * parent data set row. deviceDataSetId must match an existing cache_data_set_id in
 * DeviceDataSetEntity's table. Deleting the parent row removes these rows through the cascade. The
 * index on device_data_set_id serves lookups and cascade deletes by parent.
 */
package com.galvemex.health.db.cache.entity.usage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/**
 * A row of `cache_usage_period_exercise_minutes`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_usage_period_exercise_minutes",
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
 * Leaving cacheUsagePeriodExerciseMinutesId at 0 lets SQLite assign the key on insert. The four
 * counts are separate integer columns, so any total such as moderate plus vigorous is left for the
 * reader to compute.
 */
data class CacheUsagePeriodExerciseMinutesEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cache_usage_period_exercise_minutes_id")
    val cacheUsagePeriodExerciseMinutesId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "moderate_manual")
    val moderateManual: Int,
    @ColumnInfo(name = "moderate_automatic")
    val moderateAutomatic: Int,
    @ColumnInfo(name = "vigorous_manual")
    val vigorousManual: Int,
    @ColumnInfo(name = "vigorous_automatic")
    val vigorousAutomatic: Int,
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int
)
