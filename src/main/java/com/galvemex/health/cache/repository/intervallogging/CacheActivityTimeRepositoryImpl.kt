/*
 * Passes activity time inserts and lookups straight to the DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheActivityTimeDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity

/**
 * Does no mapping or filtering of its own.
 */
class CacheActivityTimeRepositoryImpl(private val dao: CacheActivityTimeDao) : CacheActivityTimeRepository {
    override fun insert(entities: List<CacheActivityTimeEntity>) = dao.insert(entities)

    /**
     * Gives every row the DAO returns for the data set, in the DAO's order.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheActivityTimeEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
