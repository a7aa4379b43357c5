/*
 * Declares Room access to sync_enabled_state: record a change, or read the most recent one.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.entity.SyncEnabledStateEntity

@Dao
interface SyncEnabledStateDao {
    /** A second entry at the same time replaces the first. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(syncEnabledState: SyncEnabledStateEntity)

    /**
     * Newest changed_at by text order; null when the table is empty.
     */
    @Query("SELECT * FROM sync_enabled_state ORDER BY changed_at DESC LIMIT 1")
    fun getLatest(): SyncEnabledStateEntity?
}
