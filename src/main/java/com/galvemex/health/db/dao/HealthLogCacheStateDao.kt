/*
 * Keeps cache-state rows tagged by metric type. insert overwrites a row with the same key,
 * getStates lists one metric's rows ordered by start, and deleteAll empties the whole table.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.entity.HealthLogCacheStateEntity

@Dao
interface HealthLogCacheStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(healthLogCacheState: HealthLogCacheStateEntity)

    @Query("SELECT * FROM health_log_cache_state WHERE metric_type = :metricType ORDER BY start")
    fun getStates(metricType: String): List<HealthLogCacheStateEntity>

    @Query("DELETE FROM health_log_cache_state")
    fun deleteAll()
}
