/*
 * Declares storage for four kinds of usage-period entities, each kind with its own batch insert
 * and its own lookup by device data set id, so every kind is written and read separately from the
 * others.
 */
package com.galvemex.health.cache.repository.usage

import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodTimeEntity

/** Keeps the four usage-period logs of each data set. */
interface CacheUsagePeriodsRepository {
    fun insertTime(entities: List<CacheUsagePeriodTimeEntity>)

    fun insertBootTime(entities: List<CacheUsagePeriodBootTimeEntity>)

    fun insertDoubleTapStats(entities: List<CacheUsagePeriodDoubleTapStatsEntity>)

    fun insertExerciseMinutes(entities: List<CacheUsagePeriodExerciseMinutesEntity>)

    /**
     * Each getter takes the data set id and returns only its own kind's entities for that id.
     */
    fun getTime(deviceDataSetId: Long): List<CacheUsagePeriodTimeEntity>

    fun getBootTime(deviceDataSetId: Long): List<CacheUsagePeriodBootTimeEntity>

    fun getDoubleTapStats(deviceDataSetId: Long): List<CacheUsagePeriodDoubleTapStatsEntity>

    fun getExerciseMinutes(deviceDataSetId: Long): List<CacheUsagePeriodExerciseMinutesEntity>
}
