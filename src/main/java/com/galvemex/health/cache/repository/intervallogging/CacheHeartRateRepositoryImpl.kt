/*
 * Implements the heart rate repository by passing each call unchanged to the injected DAO, so
 * ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheHeartRateDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity

class CacheHeartRateRepositoryImpl(private val dao: CacheHeartRateDao) : CacheHeartRateRepository {
    override fun insert(entities: List<CacheHeartRateEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheHeartRateEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
