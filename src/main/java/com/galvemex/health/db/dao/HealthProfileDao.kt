/*
 * Declares the Room access to the health_profile table: add a profile, read all of them, or clear
 * the table.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.entity.HealthProfileEntity

@Dao
interface HealthProfileDao {
    /** A second entry at the same time replaces the first. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(healthProfile: HealthProfileEntity)

    /**
     * Sorted by created_at as text, oldest first.
     */
    @Query("SELECT * FROM health_profile ORDER BY created_at")
    fun getAll(): List<HealthProfileEntity>

    @Query("DELETE FROM health_profile")
    fun deleteAll()
}
