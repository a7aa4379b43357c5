/*
 * Implements the streaming time repository by passing each call unchanged to the injected DAO, so
 * ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheStreamingTimeDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity

class CacheStreamingTimeRepositoryImpl(private val dao: CacheStreamingTimeDao) : CacheStreamingTimeRepository {
    override fun insert(entities: List<CacheStreamingTimeEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheStreamingTimeEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
