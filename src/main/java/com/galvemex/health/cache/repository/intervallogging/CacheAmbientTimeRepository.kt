/*
 * Declares storage for the ambient time entries of each cached data set.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity

/** Keeps the ambient time entries of each data set. */
interface CacheAmbientTimeRepository {
    fun insert(entities: List<CacheAmbientTimeEntity>)

    /**
     * Gives an empty list when there are none.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheAmbientTimeEntity>
}
