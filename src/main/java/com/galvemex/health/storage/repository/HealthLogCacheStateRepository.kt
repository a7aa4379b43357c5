/*
 * Gives access to the stored health log cache states through an interface, with an implementation
 * that passes each call straight to the DAO.
 */
package com.galvemex.health.storage.repository

import com.galvemex.health.db.dao.HealthLogCacheStateDao
import com.galvemex.health.db.entity.HealthLogCacheStateEntity

/** The stored record of which parts of time the health logs of a metric cover, per device and source. */
interface HealthLogCacheStateRepository {
    fun insert(state: HealthLogCacheStateEntity)
    fun getStates(metricType: String): List<HealthLogCacheStateEntity>
    fun deleteAll()
}

/**
 * Adds no logic of its own: inserts, the lookup by metric type and the full delete are all done by
 * the DAO.
 */
class HealthLogCacheStateRepositoryImpl(private val dao: HealthLogCacheStateDao) : HealthLogCacheStateRepository {
    override fun insert(state: HealthLogCacheStateEntity) = dao.insert(state)
    override fun getStates(metricType: String) = dao.getStates(metricType)
    override fun deleteAll() = dao.deleteAll()
}
