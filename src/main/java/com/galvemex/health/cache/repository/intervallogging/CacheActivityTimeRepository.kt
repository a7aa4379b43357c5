/*
 * Declares storage for the activity time entries of each cached data set.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity

/** Keeps the activity time entries of each data set. */
interface CacheActivityTimeRepository {
    fun insert(entities: List<CacheActivityTimeEntity>)

    /**
     * Gives an empty list when there are none.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheActivityTimeEntity>
}
