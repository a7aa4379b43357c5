/*
 * Maps one row of energy for one logged interval: the normal and resting values plus exercise
 * minutes, split into automatic and manual. interval_id is unique, so each interval has at most
 * one row, and deleting the interval cascades to it.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `energy`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "energy",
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
 * An id of 0 asks for a generated key; all four values are required Ints, with no nulls allowed.
 */
data class EnergyEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "interval_id")
    val intervalId: Long,
    @ColumnInfo(name = "normal")
    val normal: Int,
    @ColumnInfo(name = "resting")
    val resting: Int,
    @ColumnInfo(name = "exercise_minutes_automatic")
    val exerciseMinutesAutomatic: Int,
    @ColumnInfo(name = "exercise_minutes_manual")
    val exerciseMinutesManual: Int
)
