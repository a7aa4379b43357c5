/*
 * Implements the step count repository by passing each call unchanged to the injected DAO, so
 * ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheStepCountDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity

class CacheStepCountRepositoryImpl(private val dao: CacheStepCountDao) : CacheStepCountRepository {
    override fun insert(entities: List<CacheStepCountEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheStepCountEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
