/*
 * Implements the running distance repository by passing each call unchanged to the injected DAO,
 * so ordering, duplicates and conflict handling are left entirely to that DAO.
 */
package com.galvemex.health.cache.repository.intervallogging

import com.galvemex.health.db.cache.dao.intervallogging.CacheRunningDistanceDao
import com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity

class CacheRunningDistanceRepositoryImpl(private val dao: CacheRunningDistanceDao) : CacheRunningDistanceRepository {
    override fun insert(entities: List<CacheRunningDistanceEntity>) = dao.insert(entities)

    override fun getByDeviceDataSetId(deviceDataSetId: Long): List<CacheRunningDistanceEntity> = dao.getByDeviceDataSetId(deviceDataSetId)
}
