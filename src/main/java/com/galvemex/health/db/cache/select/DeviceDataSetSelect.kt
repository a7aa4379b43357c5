package com.galvemex.health.db.cache.select

import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity
import com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity
import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity
import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity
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

/**
 * Contains device data.
 */
data class DeviceDataSetSelect(
    val deviceDataSetEntity: DeviceDataSetEntity,

    val bootCycleStateEntity: CacheBootCycleStateEntity,

    val deviceDescriptionEntity: DeviceDescriptionEntity,

    val healthProfileEntity: CacheHealthProfileEntity?,

    val chargingData: List<CacheChargingPeriodEntity>,

    val usagePeriodData: List<CacheUsagePeriodTimeEntity>,

    val usagePeriodBootTimeData: List<CacheUsagePeriodBootTimeEntity>,

    val usagePeriodDoubleTapStatsData: List<CacheUsagePeriodDoubleTapStatsEntity>,

    val usagePeriodExerciseMinutesData: List<CacheUsagePeriodExerciseMinutesEntity>,

    val activityTimeData: List<CacheActivityTimeEntity>,

    val ambientTimeData: List<CacheAmbientTimeEntity>,

    val energyData: List<CacheEnergyEntity>,

    val runningDistanceData: List<CacheRunningDistanceEntity>,

    val stepCountData: List<CacheStepCountEntity>,

    val streamingTimeData: List<CacheStreamingTimeEntity>,

    val usageTimeData: List<CacheIntervalEntity>,

    val walkingDistanceData: List<CacheWalkingDistanceEntity>,

    val heartRateData: List<CacheHeartRateEntity>,

    val temperatureData: List<CacheTemperatureEntity>
)
