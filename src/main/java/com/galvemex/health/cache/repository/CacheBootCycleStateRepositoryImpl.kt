/*
 * Backs the boot cycle state repository with its DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.CacheBootCycleStateDao
import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity

class CacheBootCycleStateRepositoryImpl(private val dao: CacheBootCycleStateDao) : CacheBootCycleStateRepository {
    /**
     * The DAO inserts lists, so the single entity is wrapped in a one-element list.
     */
    override fun insert(entity: CacheBootCycleStateEntity) = dao.insert(listOf(entity))

    /**
     * The DAO gives a list, and only its first row is returned, or null when the list is empty.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): CacheBootCycleStateEntity? = dao.getByDeviceDataSetId(deviceDataSetId).firstOrNull()
}
