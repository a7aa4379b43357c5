/*
 * Declares the health profile queries: a batch insert, and a lookup of the profiles linked to one
 * device data set.
 */
package com.galvemex.health.db.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity

@Dao
interface CacheHealthProfileDao {

    @Insert
    fun insert(entities: List<CacheHealthProfileEntity>)

    @Query("SELECT * FROM cache_health_profiles WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheHealthProfileEntity>
}
