/*
 * Declares storage for the energy entries of each cached data set.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity

/** Keeps the energy entries of each data set. */
interface CacheEnergyRepository {
    fun insert(entities: List<CacheEnergyEntity>)

    /**
     * Gives an empty list when there are none.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheEnergyEntity>
}
