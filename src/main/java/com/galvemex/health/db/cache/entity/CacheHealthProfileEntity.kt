/*
 * Maps a cache_health_profiles row holding weight, height, gender and date of birth for one
 * cache_device_data_sets row.
 */
package com.galvemex.health.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `cache_health_profiles`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "cache_health_profiles",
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
 * weight and height are Doubles, while gender and dateOfBirth are stored as plain strings. Nothing
 * here limits a data set to one profile, because the device_data_set_id index is not unique.
 * Deleting the parent data set removes its profiles through the cascade.
 */
data class CacheHealthProfileEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "cached_health_profile_id")
    val cachedHealthProfileId: Long = 0,
    @ColumnInfo(name = "device_data_set_id")
    val deviceDataSetId: Long,
    @ColumnInfo(name = "weight")
    val weight: Double,
    @ColumnInfo(name = "height")
    val height: Double,
    @ColumnInfo(name = "gender")
    val gender: String,
    @ColumnInfo(name = "date_of_birth")
    val dateOfBirth: String
)
