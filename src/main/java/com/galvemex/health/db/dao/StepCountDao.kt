/*
 * Declares the Room access for step counts: store one, or read the one linked to an interval.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.entity.StepCountEntity

@Dao
interface StepCountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stepCount: StepCountEntity)

    /**
     * Null when no row has that interval.
     */
    @Query("SELECT * FROM step_count WHERE interval_id = :intervalId")
    fun getByIntervalId(intervalId: Long): StepCountEntity?
}
