/*
 * Manages cached device data sets. insert returns the new row id, the lookup joins to device
 * descriptions to find sets by serial number, and delete removes one set by its key.
 */
package com.galvemex.health.db.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

@Dao
interface DeviceDataSetDao {

    @Insert
    fun insert(entity: DeviceDataSetEntity): Long

    /** The data sets read from the device with [serialNumber], oldest first. */
    @Query("SELECT cache_device_data_sets.* FROM cache_device_data_sets INNER JOIN cache_device_descriptions ON cache_data_set_id = device_data_set_id WHERE serial_number = :serialNumber ORDER BY cache_data_set_id")
    fun getBySerialNumber(serialNumber: String): List<DeviceDataSetEntity>

    /** Deletes a data set with all its rows (their foreign keys cascade). */
    @Query("DELETE FROM cache_device_data_sets WHERE cache_data_set_id = :cacheDataSetId")
    fun delete(cacheDataSetId: Long)
}
