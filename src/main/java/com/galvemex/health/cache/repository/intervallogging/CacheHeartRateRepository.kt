/*
 * Declares heart rate entity storage: a batch insert and a lookup of all entities of one device
 * data set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity

/** Keeps the heart rate measurements of each data set. */
interface CacheHeartRateRepository {
    fun insert(entities: List<CacheHeartRateEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheHeartRateEntity>
}
