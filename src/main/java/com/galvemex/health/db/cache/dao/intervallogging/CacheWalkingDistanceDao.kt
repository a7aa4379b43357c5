/*
 * Declares data access for cache_walking_distance, pairing a batch insert of walking-distance rows
 * with a query that returns every row tied to one device data set id.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity

@Dao
interface CacheWalkingDistanceDao {

    @Insert
    fun insert(entities: List<CacheWalkingDistanceEntity>)

    @Query("SELECT * FROM cache_walking_distance WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheWalkingDistanceEntity>
}
