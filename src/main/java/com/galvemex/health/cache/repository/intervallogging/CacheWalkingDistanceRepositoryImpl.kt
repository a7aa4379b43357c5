/*
 * Implements the walking distance repository by passing each call unchanged to the injected DAO,
 * so ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheWalkingDistanceDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity

class CacheWalkingDistanceRepositoryImpl(private val dao: CacheWalkingDistanceDao) : CacheWalkingDistanceRepository {
    override fun insert(entities: List<CacheWalkingDistanceEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheWalkingDistanceEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
