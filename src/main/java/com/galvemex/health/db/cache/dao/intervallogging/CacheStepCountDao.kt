/*
 * Declares data access for cache_step_count: insert stores a batch of step-count rows, and
 * getByDeviceDataSetId returns every row carrying a given data set id.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity

@Dao
interface CacheStepCountDao {

    @Insert
    fun insert(entities: List<CacheStepCountEntity>)

    @Query("SELECT * FROM cache_step_count WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheStepCountEntity>
}
