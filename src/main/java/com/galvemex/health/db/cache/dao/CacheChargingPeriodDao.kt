/*
 * Declares the charging period queries: a batch insert, and a lookup of every period linked to one
 * device data set.
 */
package com.galvemex.health.db.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity

@Dao
interface CacheChargingPeriodDao {

    @Insert
    fun insert(entities: List<CacheChargingPeriodEntity>)

    @Query("SELECT * FROM cache_charging_periods WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheChargingPeriodEntity>
}
