/*
 * Declares blocking batch-insert and per-data-set lookup operations on the
 * cache_usage_period_exercise_minutes table.
 */
package com.galvemex.health.db.cache.dao.usage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity

@Dao
interface CacheUsagePeriodExerciseMinutesDao {

    @Insert
    fun insert(entities: List<CacheUsagePeriodExerciseMinutesEntity>)

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them. An unknown id
     * yields an empty list.
     */
    @Query("SELECT * FROM cache_usage_period_exercise_minutes WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheUsagePeriodExerciseMinutesEntity>
}
