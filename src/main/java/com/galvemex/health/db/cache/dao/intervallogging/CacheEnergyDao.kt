/*
 * Declares batch insertion and per-data-set lookup of cached energy rows. The query sets no order,
 * so rows may come back in any sequence.
 */
package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity

@Dao
interface CacheEnergyDao {

    @Insert
    fun insert(entities: List<CacheEnergyEntity>)

    @Query("SELECT * FROM cache_energy WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheEnergyEntity>
}
