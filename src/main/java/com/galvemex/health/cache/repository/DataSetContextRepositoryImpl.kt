/*
 * Passes data set context inserts and lookups straight to the DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.DataSetContextDao
import com.galvemex.health.db.cache.entity.DataSetContextEntity

class DataSetContextRepositoryImpl(private val dao: DataSetContextDao) : DataSetContextRepository {
    /**
     * Replacing the context of the same device and type is left to the DAO.
     */
    override fun insert(entity: DataSetContextEntity) = dao.insert(entity)

    /**
     * The DAO's null passes through when no row matches.
     */
    override fun get(serialNumber: String, type: String): DataSetContextEntity? = dao.get(serialNumber, type)
}
