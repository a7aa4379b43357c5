/*
 * Declares batch insertion and per-data-set lookup of cached heart-rate rows. The query has no
 * ORDER BY, so the result order is not guaranteed.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity

@Dao
interface CacheHeartRateDao {

    @Insert
    fun insert(entities: List<CacheHeartRateEntity>)

    @Query("SELECT * FROM cache_heart_rate WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheHeartRateEntity>
}
