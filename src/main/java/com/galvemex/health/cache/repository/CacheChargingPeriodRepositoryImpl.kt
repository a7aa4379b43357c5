/*
 * Passes charging period inserts and lookups straight to the DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.CacheChargingPeriodDao
import com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity

/**
 * Does no mapping or filtering of its own.
 */
class CacheChargingPeriodRepositoryImpl(private val dao: CacheChargingPeriodDao) : CacheChargingPeriodRepository {
    override fun insert(entities: List<CacheChargingPeriodEntity>) = dao.insert(entities)

    /**
     * Gives every row the DAO returns for the data set, in the DAO's order.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheChargingPeriodEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
