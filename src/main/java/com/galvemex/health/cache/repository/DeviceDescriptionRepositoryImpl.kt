/*
 * Backs the device description repository with its DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.DeviceDescriptionDao
import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity

class DeviceDescriptionRepositoryImpl(private val dao: DeviceDescriptionDao) : DeviceDescriptionRepository {
    /**
     * The single entity is wrapped in a one-element list for the DAO.
     */
    override fun insert(entity: DeviceDescriptionEntity) = dao.insert(listOf(entity))

    /**
     * Only the DAO's first row is given, or null when it returns none.
     */
    override fun getByDeviceDataSetId(deviceDataSetId: Long): DeviceDescriptionEntity? = dao.getByDeviceDataSetId(deviceDataSetId).firstOrNull()
}
