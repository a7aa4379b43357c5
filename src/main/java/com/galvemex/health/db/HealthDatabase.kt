/*
 * Declares the Room database behind the health store: the entity list fixes the tables, and each
 * abstract accessor hands out one DAO. Room generates the implementing class at build time.
 * HealthDatabaseHelper builds and owns the single instance, optionally over SQLCipher, and callers
 * reach the tables only through these accessors. The version in the annotation must change
 * whenever an entity changes, because Room checks the stored schema against it when the file is
 * opened.
 */
package com.galvemex.health.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.galvemex.health.db.cache.dao.CacheBootCycleStateDao
import com.galvemex.health.db.cache.dao.CacheChargingPeriodDao
import com.galvemex.health.db.cache.dao.CacheHealthProfileDao
import com.galvemex.health.db.cache.dao.DataSetContextDao
import com.galvemex.health.db.cache.dao.DeviceDataSetDao
import com.galvemex.health.db.cache.dao.DeviceDescriptionDao
import com.galvemex.health.db.cache.dao.LastReadChargingPeriodDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheActivityTimeDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheAmbientTimeDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheEnergyDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheHeartRateDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheIntervalDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheRunningDistanceDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheStepCountDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheStreamingTimeDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheTemperatureDao
import com.galvemex.health.db.cache.dao.intervallogging.CacheWalkingDistanceDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodBootTimeDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodDoubleTapStatsDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodExerciseMinutesDao
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodTimeDao
import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity
import com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity
import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity
import com.galvemex.health.db.cache.entity.DataSetContextEntity
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity
import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity
import com.galvemex.health.db.cache.entity.LastReadChargingPeriodEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheIntervalEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodTimeEntity
import com.galvemex.health.db.dao.ActivityLevelTimeDao
import com.galvemex.health.db.dao.AmbientTimeDao
import com.galvemex.health.db.dao.BootCycleDao
import com.galvemex.health.db.dao.CurrentIntervalContextDao
import com.galvemex.health.db.dao.DeviceDao
import com.galvemex.health.db.dao.DeviceVariationDao
import com.galvemex.health.db.dao.DistanceDao
import com.galvemex.health.db.dao.EnergyDao
import com.galvemex.health.db.dao.HealthLogCacheStateDao
import com.galvemex.health.db.dao.HealthProfileDao
import com.galvemex.health.db.dao.HeartRateDao
import com.galvemex.health.db.dao.LiveHeartRateDao
import com.galvemex.health.db.dao.LogIntervalDao
import com.galvemex.health.db.dao.StepCountDao
import com.galvemex.health.db.dao.StreamingTimeDao
import com.galvemex.health.db.dao.SyncEnabledStateDao
import com.galvemex.health.db.dao.UsageTimeDao
import com.galvemex.health.db.entity.ActivityLevelTimeEntity
import com.galvemex.health.db.entity.AmbientTimeEntity
import com.galvemex.health.db.entity.BootCycleEntity
import com.galvemex.health.db.entity.CurrentIntervalContextEntity
import com.galvemex.health.db.entity.DeviceEntity
import com.galvemex.health.db.entity.DeviceVariationEntity
import com.galvemex.health.db.entity.DistanceEntity
import com.galvemex.health.db.entity.EnergyEntity
import com.galvemex.health.db.entity.HealthLogCacheStateEntity
import com.galvemex.health.db.entity.HealthProfileEntity
import com.galvemex.health.db.entity.HeartRateEntity
import com.galvemex.health.db.entity.LiveHeartRateEntity
import com.galvemex.health.db.entity.LogIntervalEntity
import com.galvemex.health.db.entity.StepCountEntity
import com.galvemex.health.db.entity.StreamingTimeEntity
import com.galvemex.health.db.entity.SyncEnabledStateEntity
import com.galvemex.health.db.entity.UsageTimeEntity

/**
 * The health store: schema version 6, one DAO per table. Room builds it as HealthDatabase_Impl.
 */
@Database(
    entities = [
        DeviceEntity::class,
        DeviceVariationEntity::class,
        LogIntervalEntity::class,
        StepCountEntity::class,
        DistanceEntity::class,
        StreamingTimeEntity::class,
        ActivityLevelTimeEntity::class,
        BootCycleEntity::class,
        UsageTimeEntity::class,
        HealthProfileEntity::class,
        HeartRateEntity::class,
        EnergyEntity::class,
        LiveHeartRateEntity::class,
        AmbientTimeEntity::class,
        HealthLogCacheStateEntity::class,
        SyncEnabledStateEntity::class,
        CurrentIntervalContextEntity::class,
        CacheBootCycleStateEntity::class,
        CacheChargingPeriodEntity::class,
        CacheHealthProfileEntity::class,
        DataSetContextEntity::class,
        LastReadChargingPeriodEntity::class,
        DeviceDataSetEntity::class,
        DeviceDescriptionEntity::class,
        CacheActivityTimeEntity::class,
        CacheAmbientTimeEntity::class,
        CacheEnergyEntity::class,
        CacheRunningDistanceEntity::class,
        CacheStepCountEntity::class,
        CacheStreamingTimeEntity::class,
        CacheIntervalEntity::class,
        CacheWalkingDistanceEntity::class,
        CacheHeartRateEntity::class,
        CacheTemperatureEntity::class,
        CacheUsagePeriodTimeEntity::class,
        CacheUsagePeriodBootTimeEntity::class,
        CacheUsagePeriodDoubleTapStatsEntity::class,
        CacheUsagePeriodExerciseMinutesEntity::class
    ],
    version = 6,
    exportSchema = false
)
/**
 * Abstract and stateless: Room's generated subclass supplies every accessor. The helper's builder
 * registers no migrations, so raising the version means adding a migration there, or Room refuses
 * to open an older file.
 */
abstract class HealthDatabase : RoomDatabase() {
    // The DAOs returned here are tied to this database instance. After
    // HealthDatabaseHelper.dispose, a new getHealthDatabase call yields a new database and new
    // DAOs.
    abstract fun deviceDao(): DeviceDao

    abstract fun deviceVariationDao(): DeviceVariationDao

    abstract fun logIntervalDao(): LogIntervalDao

    // Room checks each DAO's queries at compile time against the entity classes listed above, so
    // renaming or dropping an entity breaks every DAO that queries it.
    abstract fun stepCountDao(): StepCountDao

    abstract fun distanceDao(): DistanceDao

    abstract fun streamingTimeDao(): StreamingTimeDao

    abstract fun activityLevelTimeDao(): ActivityLevelTimeDao

    // Heart rate and live heart rate have separate accessors because their entity classes,
    // HeartRateEntity and LiveHeartRateEntity, are separate.
    abstract fun heartRateDao(): HeartRateDao

    abstract fun liveHeartRateDao(): LiveHeartRateDao

    abstract fun bootCycleDao(): BootCycleDao

    abstract fun usageTimeDao(): UsageTimeDao

    abstract fun healthProfileDao(): HealthProfileDao

    abstract fun energyDao(): EnergyDao

    abstract fun ambientTimeDao(): AmbientTimeDao

    // This and the accessors up to currentIntervalContextDao return DAOs from the db.dao package,
    // whose entities are in the first part of the entity array.
    abstract fun healthLogCacheStateDao(): HealthLogCacheStateDao

    abstract fun syncEnabledStateDao(): SyncEnabledStateDao

    abstract fun currentIntervalContextDao(): CurrentIntervalContextDao

    // From here on, the accessors return DAOs from the cache packages, whose entities fill the
    // second part of the entity array.
    abstract fun deviceDataSetDao(): DeviceDataSetDao

    abstract fun deviceDescriptionDao(): DeviceDescriptionDao

    abstract fun cacheHealthProfileDao(): CacheHealthProfileDao

    abstract fun cacheBootCycleStateDao(): CacheBootCycleStateDao

    abstract fun cacheChargingPeriodDao(): CacheChargingPeriodDao

    abstract fun dataSetContextDao(): DataSetContextDao

    abstract fun lastReadChargingPeriodDao(): LastReadChargingPeriodDao

    // These come from the cache.dao.intervallogging package, one accessor per cached
    // interval-logging entity.
    abstract fun cacheActivityTimeDao(): CacheActivityTimeDao

    abstract fun cacheAmbientTimeDao(): CacheAmbientTimeDao

    abstract fun cacheEnergyDao(): CacheEnergyDao

    abstract fun cacheRunningDistanceDao(): CacheRunningDistanceDao

    abstract fun cacheStepCountDao(): CacheStepCountDao

    abstract fun cacheStreamingTimeDao(): CacheStreamingTimeDao

    abstract fun cacheIntervalDao(): CacheIntervalDao

    abstract fun cacheWalkingDistanceDao(): CacheWalkingDistanceDao

    abstract fun cacheHeartRateDao(): CacheHeartRateDao

    abstract fun cacheTemperatureDao(): CacheTemperatureDao

    // The accessor name drops "Time", but it returns CacheUsagePeriodTimeDao, the DAO of
    // CacheUsagePeriodTimeEntity; callers reach it under this name.
    abstract fun cacheUsagePeriodDao(): CacheUsagePeriodTimeDao

    // The rest come from the cache.dao.usage package, matching the usage entities at the end of
    // the entity array.
    abstract fun cacheUsagePeriodBootTimeDao(): CacheUsagePeriodBootTimeDao

    abstract fun cacheUsagePeriodDoubleTapStatsDao(): CacheUsagePeriodDoubleTapStatsDao

    abstract fun cacheUsagePeriodExerciseMinutesDao(): CacheUsagePeriodExerciseMinutesDao
}
