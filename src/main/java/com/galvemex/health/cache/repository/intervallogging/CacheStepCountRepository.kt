/*
 * Declares step count entity storage: a batch insert and a lookup of all entities of one device
 * data set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity

/** Keeps the step count entries of each data set. */
interface CacheStepCountRepository {
    fun insert(entities: List<CacheStepCountEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheStepCountEntity>
}
