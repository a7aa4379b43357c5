/*
 * Declares storage for the charging periods of each cached data set.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity

/** Keeps the charging periods of each data set. */
interface CacheChargingPeriodRepository {
    fun insert(entities: List<CacheChargingPeriodEntity>)

    /**
     * Gives an empty list when there are none.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheChargingPeriodEntity>
}
