/*
 * Declares data access for cache_usage_period_double_tap_stats, offering a batch insert of
 * double-tap rows and a query returning every row recorded under one device data set id.
 */
package com.galvemex.health.db.cache.dao.usage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity

@Dao
interface CacheUsagePeriodDoubleTapStatsDao {

    @Insert
    fun insert(entities: List<CacheUsagePeriodDoubleTapStatsEntity>)

    @Query("SELECT * FROM cache_usage_period_double_tap_stats WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheUsagePeriodDoubleTapStatsEntity>
}
