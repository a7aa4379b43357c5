/*
 * Implements the usage-period repository with one DAO per entity kind: every insert and every
 * getter forwards unchanged to the matching DAO, and no state is shared between them, so a batch
 * of one kind is never written through another kind's DAO.
 */
package com.galvemex.health.cache.repository.usage

import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodBootTimeDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodDoubleTapStatsDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodExerciseMinutesDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodTimeDao
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodTimeEntity

/**
 * Each DAO serves exactly one entity kind; because the four parameter types differ, passing them
 * in the wrong order does not compile.
 */
class CacheUsagePeriodsRepositoryImpl(
    private val timeDao: CacheUsagePeriodTimeDao,
    private val bootTimeDao: CacheUsagePeriodBootTimeDao,
    private val doubleTapStatsDao: CacheUsagePeriodDoubleTapStatsDao,
    private val exerciseMinutesDao: CacheUsagePeriodExerciseMinutesDao,
) : CacheUsagePeriodsRepository {
    override fun insertTime(entities: List<CacheUsagePeriodTimeEntity>) = timeDao.insert(entities)

    override fun insertBootTime(entities: List<CacheUsagePeriodBootTimeEntity>) = bootTimeDao.insert(entities)

    override fun insertDoubleTapStats(entities: List<CacheUsagePeriodDoubleTapStatsEntity>) = doubleTapStatsDao.insert(entities)

    override fun insertExerciseMinutes(entities: List<CacheUsagePeriodExerciseMinutesEntity>) = exerciseMinutesDao.insert(entities)

    /**
     * The getters' return types are inferred from the DAO methods, so each DAO must keep returning
     * a type compatible with the interface's List declaration or these overrides stop compiling.
     */
    override fun getTime(deviceDataSetId: Long) = timeDao.getByDeviceDataSetId(deviceDataSetId)

    override fun getBootTime(deviceDataSetId: Long) = bootTimeDao.getByDeviceDataSetId(deviceDataSetId)

    override fun getDoubleTapStats(deviceDataSetId: Long) = doubleTapStatsDao.getByDeviceDataSetId(deviceDataSetId)

    override fun getExerciseMinutes(deviceDataSetId: Long) = exerciseMinutesDao.getByDeviceDataSetId(deviceDataSetId)
}
