/*
 * Declares batch insertion and per-data-set lookup of cached ambient-time rows. Without ORDER BY,
 * matching rows are returned in no guaranteed order.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity

@Dao
interface CacheAmbientTimeDao {

    @Insert
    fun insert(entities: List<CacheAmbientTimeEntity>)

    @Query("SELECT * FROM cache_ambient_time WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheAmbientTimeEntity>
}
