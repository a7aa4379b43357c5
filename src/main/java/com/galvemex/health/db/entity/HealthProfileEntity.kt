/*
 * Maps one row of health_profile: an optional birth date, weight, height and gender, stamped with
 * a creation time. created_at must be unique, so no two profiles can share it.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `health_profile`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "health_profile",
    indices = [
        Index(value = ["created_at"], unique = true)
    ]
)
/**
 * Any field left at its default is stored as NULL; only createdAt must be given.
 */
data class HealthProfileEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "date_of_birth")
    val dateOfBirth: String? = null,
    @ColumnInfo(name = "weight")
    val weight: Double? = null,
    @ColumnInfo(name = "height")
    val height: Double? = null,
    @ColumnInfo(name = "gender")
    val gender: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: String
)
