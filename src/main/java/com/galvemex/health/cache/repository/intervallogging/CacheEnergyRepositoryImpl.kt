/*
 * Passes energy inserts and lookups straight to the DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheEnergyDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity

/**
 * Does no mapping or filtering of its own.
 */
class CacheEnergyRepositoryImpl(private val dao: CacheEnergyDao) : CacheEnergyRepository {
    override fun insert(entities: List<CacheEnergyEntity>) = dao.insert(entities)

    /**
     * Gives the DAO's rows for the data set, in its order.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheEnergyEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
