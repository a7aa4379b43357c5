/*
 * Declares temperature entity storage: a batch insert and a lookup of all entities of one device
 * data set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity

/** Keeps the temperatures measured with the heart rate of each data set. */
interface CacheTemperatureRepository {
    fun insert(entities: List<CacheTemperatureEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheTemperatureEntity>
}
