/*
 * Declares walking distance entity storage: a batch insert and a lookup of all entities of one
 * device data set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity

/** Keeps the walking distance entries of each data set. */
interface CacheWalkingDistanceRepository {
    fun insert(entities: List<CacheWalkingDistanceEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheWalkingDistanceEntity>
}
