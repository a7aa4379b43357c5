/*
 * Declares batch insertion and per-data-set lookup of cached activity-time rows. The query has no
 * ORDER BY, so rows come back in no guaranteed order, whatever their sequence_number.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity

@Dao
interface CacheActivityTimeDao {

    @Insert
    fun insert(entities: List<CacheActivityTimeEntity>)

    @Query("SELECT * FROM cache_activity_time WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheActivityTimeEntity>
}
