/*
 * Declares batch insertion and per-data-set lookup of CacheIntervalEntity rows kept in
 * cache_usage_time. Matching rows come back in no guaranteed order.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheIntervalEntity

@Dao
interface CacheIntervalDao {

    @Insert
    fun insert(entities: List<CacheIntervalEntity>)

    @Query("SELECT * FROM cache_usage_time WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheIntervalEntity>
}
