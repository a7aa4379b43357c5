/*
 * Declares the device description queries: a batch insert, and a lookup of the descriptions linked
 * to one device data set.
 */
package com.galvemex.health.db.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity

@Dao
interface DeviceDescriptionDao {

    @Insert
    fun insert(entities: List<DeviceDescriptionEntity>)

    @Query("SELECT * FROM cache_device_descriptions WHERE device_data_set_id = :deviceDataSetId")
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<DeviceDescriptionEntity>
}
