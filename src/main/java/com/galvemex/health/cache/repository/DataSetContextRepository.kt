/*
 * Declares storage for each operation's progress through a device's data sets.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.entity.DataSetContextEntity

/** Keeps how far each operation has processed the data sets of a device. */
interface DataSetContextRepository {
    /** Stores the context, replacing the one of the same device and type. */
    fun insert(entity: DataSetContextEntity)

    /**
     * Gives null when no context is stored for that device and type. The type names the operation.
     */
    fun get(serialNumber: String, type: String): DataSetContextEntity?
}
