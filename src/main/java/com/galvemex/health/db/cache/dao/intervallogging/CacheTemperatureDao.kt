/*
 * Declares data access for cache_temperature: insert adds a list of temperature rows, and
 * getByDeviceDataSetId fetches those stored under one device data set id.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity

@Dao
interface CacheTemperatureDao {

    @Insert
    fun insert(entities: List<CacheTemperatureEntity>)

    @Query("SELECT * FROM cache_temperature WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheTemperatureEntity>
}
