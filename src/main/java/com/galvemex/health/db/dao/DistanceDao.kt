/*
 * Writes distance rows, replacing any row they conflict with on a key, and reads the row for one
 * interval id or null.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.entity.DistanceEntity

@Dao
interface DistanceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(distance: DistanceEntity)

    @Query("SELECT * FROM distance WHERE interval_id = :intervalId")
    fun getByIntervalId(intervalId: Long): DistanceEntity?
}
