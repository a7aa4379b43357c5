/*
 * Implements the temperature repository by passing each call unchanged to the injected DAO, so
 * ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheTemperatureDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity

class CacheTemperatureRepositoryImpl(private val dao: CacheTemperatureDao) : CacheTemperatureRepository {
    override fun insert(entities: List<CacheTemperatureEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheTemperatureEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
