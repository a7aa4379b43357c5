/*
 * Backs the health profile repository with its DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.CacheHealthProfileDao
import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity

class CacheHealthProfileRepositoryImpl(private val dao: CacheHealthProfileDao) : CacheHealthProfileRepository {
    /**
     * The single entity is wrapped in a one-element list for the DAO's list insert.
     */
    override fun insert(entity: CacheHealthProfileEntity) = dao.insert(listOf(entity))

    /**
     * Only the first row the DAO returns is given, or null when it returns none.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): CacheHealthProfileEntity? = dao.getByDeviceDataSetId(deviceDataSetId).firstOrNull()
}
