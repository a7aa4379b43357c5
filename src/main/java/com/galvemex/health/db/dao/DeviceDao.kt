/*
 * Reads and writes device rows keyed by serial number. insert adds a row, getDevice returns the
 * matching row or null, and update rewrites an existing row.
 */
package com.galvemex.health.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.galvemex.health.db.entity.DeviceEntity

@Dao
interface DeviceDao {

    @Insert
    fun insert(device: DeviceEntity)

    @Query("SELECT * FROM device WHERE serial_number = :serialNumber")
    fun getDevice(serialNumber: String): DeviceEntity?

    @Update
    fun update(device: DeviceEntity)
}
