/*
 * Delegates data set rows to the DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.DeviceDataSetDao
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

class DeviceDataSetRepositoryImpl(private val dao: DeviceDataSetDao) : DeviceDataSetRepository {
    /**
     * Passes on the DAO's row id, which links the data set's other rows to it.
     */
    override fun insert(entity: DeviceDataSetEntity): Long = dao.insert(entity)

    /**
     * The DAO's order is passed through unchanged.
     */
    override fun getBySerialNumber(serialNumber: String): List<DeviceDataSetEntity> = dao.getBySerialNumber(serialNumber)

    /**
     * Deleting the rows that belong to the data set is left to the DAO.
     */
    override fun delete(cacheDataSetId: Long) = dao.delete(cacheDataSetId)
}
