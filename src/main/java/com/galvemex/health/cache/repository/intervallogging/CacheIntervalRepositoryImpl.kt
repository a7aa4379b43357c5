/*
 * Implements the interval repository by passing each call unchanged to the injected DAO, so
 * ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheIntervalDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheIntervalEntity

class CacheIntervalRepositoryImpl(private val dao: CacheIntervalDao) : CacheIntervalRepository {
    override fun insert(entities: List<CacheIntervalEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheIntervalEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
