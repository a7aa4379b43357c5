/*
 * Stores variation rows per device, several per serial number. insert adds one row, and
 * getDeviceVariations lists every row for one serial.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvemex.health.db.entity.DeviceVariationEntity

@Dao
interface DeviceVariationDao {

    /** Gives the new row's id. */
    @Insert
    fun insert(deviceVariation: DeviceVariationEntity): Long

    @Query("SELECT * FROM device_variation WHERE serial_number = :serialNumber")
    fun getDeviceVariations(serialNumber: String): List<DeviceVariationEntity>
}
