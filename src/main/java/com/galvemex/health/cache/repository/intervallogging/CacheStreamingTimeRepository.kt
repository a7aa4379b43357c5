/*
 * Declares streaming time entity storage: a batch insert and a lookup of all entities of one
 * device data set id.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity

/** Keeps the streaming time entries of each data set. */
interface CacheStreamingTimeRepository {
    fun insert(entities: List<CacheStreamingTimeEntity>)

    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheStreamingTimeEntity>
}
