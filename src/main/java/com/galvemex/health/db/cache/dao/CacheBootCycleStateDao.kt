/*
 * Declares the boot cycle state queries: a batch insert, and a lookup of every row linked to one
 * device data set.
 */
package com.galvemex.health.db.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity

@Dao
interface CacheBootCycleStateDao {

    @Insert
    fun insert(entities: List<CacheBootCycleStateEntity>)

    @Query("SELECT * FROM cache_boot_cycle_states WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheBootCycleStateEntity>
}
