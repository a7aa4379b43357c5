/*
 * Maps one row of sync_enabled_state: a sync state stored as text with the time it changed.
 * changed_at is unique, so at most one row exists for each change time.
 */
package com.galvemex.health.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of `sync_enabled_state`, with the columns HealthDatabase_Impl creates and validates.
 */
@Entity(
    tableName = "sync_enabled_state",
    indices = [
        Index(value = ["changed_at"], unique = true)
    ]
)
data class SyncEnabledStateEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "changed_at")
    val changedAt: String,
    @ColumnInfo(name = "sync_state")
    val syncState: String
)
