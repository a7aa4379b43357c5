/*
 * Declares data access for cache_usage_period_boot_time: insert writes a list of boot-time rows,
 * and getByDeviceDataSetId reads back all rows for one device data set id.
 */
package com.galvemex.health.db.cache.dao.usage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity

@Dao
interface CacheUsagePeriodBootTimeDao {

    @Insert
    fun insert(entities: List<CacheUsagePeriodBootTimeEntity>)

    @Query("SELECT * FROM cache_usage_period_boot_time WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheUsagePeriodBootTimeEntity>
}
