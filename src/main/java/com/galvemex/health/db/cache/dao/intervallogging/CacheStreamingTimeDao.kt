/*
 * Declares data access for cache_streaming_time: a batch insert of streaming-time rows and a
 * lookup returning all rows whose device_data_set_id equals the argument.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity

@Dao
interface CacheStreamingTimeDao {

    @Insert
    fun insert(entities: List<CacheStreamingTimeEntity>)

    @Query("SELECT * FROM cache_streaming_time WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheStreamingTimeEntity>
}
