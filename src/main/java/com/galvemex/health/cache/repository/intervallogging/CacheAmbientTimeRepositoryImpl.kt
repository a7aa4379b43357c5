/*
 * Passes ambient time inserts and lookups straight to the DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheAmbientTimeDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity

/**
 * Does no mapping or filtering of its own.
 */
class CacheAmbientTimeRepositoryImpl(private val dao: CacheAmbientTimeDao) : CacheAmbientTimeRepository {
    override fun insert(entities: List<CacheAmbientTimeEntity>) = dao.insert(entities)

    /**
     * Gives every row the DAO returns for the data set, in the DAO's order.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheAmbientTimeEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
