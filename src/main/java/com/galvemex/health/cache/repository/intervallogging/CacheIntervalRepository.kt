/*
 * Declares interval entity storage: a batch insert and a lookup of all entities of one device data
 * set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheIntervalEntity

/** Keeps the logging intervals of each data set. */
interface CacheIntervalRepository {
    fun insert(entities: List<CacheIntervalEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheIntervalEntity>
}
