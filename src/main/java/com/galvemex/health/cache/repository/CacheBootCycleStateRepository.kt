/*
 * Declares storage for the boot cycle state of each cached data set.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity

/** Keeps the boot cycle state of the device when each data set was read. */
interface CacheBootCycleStateRepository {
    fun insert(entity: CacheBootCycleStateEntity)

    /**
     * Gives null when that data set has no stored state.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): CacheBootCycleStateEntity?
}
