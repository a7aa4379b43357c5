/*
 * Declares storage for the health profile each data set was read with.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity

/** Keeps the health profile each data set was read with. */
interface CacheHealthProfileRepository {
    fun insert(entity: CacheHealthProfileEntity)

    /**
     * Gives null when none was stored.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): CacheHealthProfileEntity?
}
