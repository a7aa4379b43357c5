package com.galvemex.health.cache

import com.galvemex.health.cache.repository.CacheBootCycleStateRepository
import com.galvemex.health.cache.repository.CacheBootCycleStateRepositoryImpl
import com.galvemex.health.cache.repository.CacheChargingPeriodRepository
import com.galvemex.health.cache.repository.CacheChargingPeriodRepositoryImpl
import com.galvemex.health.cache.repository.CacheHealthProfileRepository
import com.galvemex.health.cache.repository.CacheHealthProfileRepositoryImpl
import com.galvemex.health.cache.repository.DataSetContextRepository
import com.galvemex.health.cache.repository.DataSetContextRepositoryImpl
import com.galvemex.health.cache.repository.DeviceDataSetRepository
import com.galvemex.health.cache.repository.DeviceDataSetRepositoryImpl
import com.galvemex.health.cache.repository.DeviceDescriptionRepository
import com.galvemex.health.cache.repository.DeviceDescriptionRepositoryImpl
import com.galvemex.health.cache.repository.LastReadChargingPeriodRepository
import com.galvemex.health.cache.repository.LastReadChargingPeriodRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheActivityTimeRepository
import com.galvemex.health.cache.repository.intervallogging.CacheActivityTimeRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheAmbientTimeRepository
import com.galvemex.health.cache.repository.intervallogging.CacheAmbientTimeRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheEnergyRepository
import com.galvemex.health.cache.repository.intervallogging.CacheEnergyRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheHeartRateRepository
import com.galvemex.health.cache.repository.intervallogging.CacheHeartRateRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheIntervalRepository
import com.galvemex.health.cache.repository.intervallogging.CacheIntervalRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheRunningDistanceRepository
import com.galvemex.health.cache.repository.intervallogging.CacheRunningDistanceRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheStepCountRepository
import com.galvemex.health.cache.repository.intervallogging.CacheStepCountRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheStreamingTimeRepository
import com.galvemex.health.cache.repository.intervallogging.CacheStreamingTimeRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheTemperatureRepository
import com.galvemex.health.cache.repository.intervallogging.CacheTemperatureRepositoryImpl
import com.galvemex.health.cache.repository.intervallogging.CacheWalkingDistanceRepository
import com.galvemex.health.cache.repository.intervallogging.CacheWalkingDistanceRepositoryImpl
import com.galvemex.health.cache.repository.usage.CacheUsagePeriodsRepository
import com.galvemex.health.cache.repository.usage.CacheUsagePeriodsRepositoryImpl
import com.galvemex.health.db.HealthDatabase

/**
 * Holds all data cache repositories
 */
class DataCacheRequiredInterface(database: HealthDatabase) {

    /**
     * Cached regular data set information
     */
    val deviceDataSetRepository: DeviceDataSetRepository =
        DeviceDataSetRepositoryImpl(database.deviceDataSetDao())

    /**
     * Cached device information for data set
     */
    val deviceDescriptionRepository: DeviceDescriptionRepository =
        DeviceDescriptionRepositoryImpl(database.deviceDescriptionDao())

    /**
     * Cached context information for data set
     */
    val dataSetContextRepository: DataSetContextRepository =
        DataSetContextRepositoryImpl(database.dataSetContextDao())

    /**
     * Cached health profile information read from the DSL
     */
    val cacheHealthProfileRepository: CacheHealthProfileRepository =
        CacheHealthProfileRepositoryImpl(database.cacheHealthProfileDao())

    /**
     * Cached usage periods information read from the DSL
     */
    val cacheUsagePeriodsRepository: CacheUsagePeriodsRepository =
        CacheUsagePeriodsRepositoryImpl(
            database.cacheUsagePeriodDao(),
            database.cacheUsagePeriodBootTimeDao(),
            database.cacheUsagePeriodDoubleTapStatsDao(),
            database.cacheUsagePeriodExerciseMinutesDao()
        )

    /**
     * Cached boot cycle state information read from the DSL
     */
    val cacheBootCycleStateRepository: CacheBootCycleStateRepository =
        CacheBootCycleStateRepositoryImpl(database.cacheBootCycleStateDao())

    /**
     * Cached last read charging period read from the DSL
     */
    val lastReadChargingPeriodRepository: LastReadChargingPeriodRepository =
        LastReadChargingPeriodRepositoryImpl(database.lastReadChargingPeriodDao())

    /**
     * Cached charging period read from the DSL
     */
    val cacheChargingPeriodRepository: CacheChargingPeriodRepository =
        CacheChargingPeriodRepositoryImpl(database.cacheChargingPeriodDao())

    /**
     * Cached active time entries read from the DSL
     */
    val cacheActivityTimeRepository: CacheActivityTimeRepository =
        CacheActivityTimeRepositoryImpl(database.cacheActivityTimeDao())

    /**
     * Cached ambient sound time entries read from the DSL
     */
    val cacheAmbientTimeRepository: CacheAmbientTimeRepository =
        CacheAmbientTimeRepositoryImpl(database.cacheAmbientTimeDao())

    /**
     * Cached energy entries read from the DSL
     */
    val cacheEnergyRepository: CacheEnergyRepository =
        CacheEnergyRepositoryImpl(database.cacheEnergyDao())

    /**
     * Cached running distance entries read from the DSL
     */
    val cacheRunningDistanceRepository: CacheRunningDistanceRepository =
        CacheRunningDistanceRepositoryImpl(database.cacheRunningDistanceDao())

    /**
     * Cached step count entries read from the DSL
     */
    val cacheStepCountRepository: CacheStepCountRepository =
        CacheStepCountRepositoryImpl(database.cacheStepCountDao())

    /**
     * Cached streaming time entries read from the DSL
     */
    val cacheStreamingTimeRepository: CacheStreamingTimeRepository =
        CacheStreamingTimeRepositoryImpl(database.cacheStreamingTimeDao())

    /**
     * Cached interval entries read from the DSL
     */
    val cacheIntervalRepository: CacheIntervalRepository =
        CacheIntervalRepositoryImpl(database.cacheIntervalDao())

    /**
     * Cached walking distance entries read from the DSL
     */
    val cacheWalkingDistanceRepository: CacheWalkingDistanceRepository =
        CacheWalkingDistanceRepositoryImpl(database.cacheWalkingDistanceDao())

    /**
     * Cached heart rate entries read from the DSL
     */
    val cacheHeartRateRepository: CacheHeartRateRepository =
        CacheHeartRateRepositoryImpl(database.cacheHeartRateDao())

    /**
     * Cached temperature entries read from the DSL
     */
    val cacheTemperatureRepository: CacheTemperatureRepository =
        CacheTemperatureRepositoryImpl(database.cacheTemperatureDao())
}
