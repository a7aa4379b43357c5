/*
 * Declares running distance entity storage: a batch insert and a lookup of all entities of one
 * device data set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity

/** Keeps the running distance entries of each data set. */
interface CacheRunningDistanceRepository {
    fun insert(entities: List<CacheRunningDistanceEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheRunningDistanceEntity>
}
