/*
 * Saves a cached data set context and looks one up by device serial number and type. Saving uses
 * REPLACE, so a conflicting row is overwritten, and the lookup yields null when nothing matches.
 */
package com.galvemex.health.db.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvemex.health.db.cache.entity.DataSetContextEntity

@Dao
interface DataSetContextDao {

    /** Inserts the context, or replaces the one of the same serial number and type. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: DataSetContextEntity)

    @Query("SELECT * FROM cache_data_set_contexts WHERE device_serial_number = :serialNumber AND type = :type")
    fun get(serialNumber: String, type: String): DataSetContextEntity?
}
