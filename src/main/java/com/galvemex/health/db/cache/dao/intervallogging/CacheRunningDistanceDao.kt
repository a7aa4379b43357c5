/*
 * Declares batch insertion and per-data-set lookup of cached running-distance rows. The lookup has
 * no ORDER BY, so rows may arrive in any order.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity

@Dao
interface CacheRunningDistanceDao {

    @Insert
    fun insert(entities: List<CacheRunningDistanceEntity>)

    @Query("SELECT * FROM cache_running_distance WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheRunningDistanceEntity>
}
