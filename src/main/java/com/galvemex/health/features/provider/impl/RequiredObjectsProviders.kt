/*
 * Declares which device objects a product must list for each feature to count as supported: log
 * metrics, live metrics, and rolling-log groups and features. SupportedFeaturesFilter checks each
 * map against a product's list. Interval-log metrics all share the interval status object and its
 * time table.
 */
package com.galvemex.health.features.provider.impl

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.health.features.HealthFeatureLive
import com.galvemex.health.features.HealthFeatureLog
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.features.provider.RequiredObjectsProvider

/**
 * Anything added here raises the bar for both interval log metrics and for the INTERVAL_LOGGING
 * group at once.
 */
private val INTERVAL_LOG = setOf(DeviceObjectId.INTERVAL_LOGGING, DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE)

class LogRequiredObjectsProvider : RequiredObjectsProvider<HealthFeatureLog> {
    // Set plus element builds a new set. STEP_COUNT therefore needs INTERVAL_LOGGING, its time
    // table and the step-count table, three objects in all.
    override val requiredObjects = mapOf(
        HealthFeatureLog.STEP_COUNT to INTERVAL_LOG + DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE,
        HealthFeatureLog.WALKING_DISTANCE to INTERVAL_LOG + DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE,
    )
}

class LiveRequiredObjectsProvider : RequiredObjectsProvider<HealthFeatureLive> {
    /**
     * Live values need only their own object, with no status object or time table.
     */
    override val requiredObjects = mapOf(
        HealthFeatureLive.STEP_COUNT to setOf(DeviceObjectId.LIVE_STEP_COUNT),
        HealthFeatureLive.WALKING_DISTANCE to setOf(DeviceObjectId.LIVE_WALKING_DISTANCE),
    )
}

/**
 * The rolling logs read from a device: each group (its status object and base table) and each
 * optional feature of a group (its table).
 */
class FeaturesRequiredObjectsProvider : RequiredObjectsProvider<Any> {
    /**
     * The keys mix groups and features, hence Any, and SupportedFeaturesHandler splits them by
     * type. HealthFeatureGroup.USAGE_PERIODS and HealthFeature.USAGE_PERIODS are distinct keys. A
     * feature lists only its own table because it is used only when its group is supported too.
     * INTERVAL_LOGGING_DISTANCE needs both the walking and the running tables.
     */
    override val requiredObjects: Map<Any, Set<DeviceObjectId>> = mapOf(
        HealthFeatureGroup.CHARGING_PERIODS to setOf(DeviceObjectId.CHARGING_PERIODS, DeviceObjectId.CHARGING_PERIODS_TIME_TABLE),
        HealthFeatureGroup.USAGE_PERIODS to setOf(DeviceObjectId.USAGE_PERIODS, DeviceObjectId.USAGE_PERIODS_TIME_TABLE),
        HealthFeatureGroup.INTERVAL_LOGGING to INTERVAL_LOG,
        HealthFeatureGroup.HR_LOGGING to setOf(DeviceObjectId.HEART_RATE_MEASUREMENTS_STATUS, DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE),
        HealthFeature.USAGE_PERIODS to setOf(DeviceObjectId.USAGE_PERIODS_TIME_TABLE),
        HealthFeature.USAGE_PERIODS_BOOT_TIME to setOf(DeviceObjectId.USAGE_PERIODS_UNIX_TIME_OF_BOOT_TABLE),
        HealthFeature.USAGE_PERIODS_DOUBLE_TAP_STATS to setOf(DeviceObjectId.USAGE_PERIODS_DOUBLE_TAP_STATS_TABLE),
        HealthFeature.USAGE_PERIODS_EXERCISE_MINUTES to setOf(DeviceObjectId.USAGE_PERIODS_EXERCISE_MINUTES_TABLE),
        HealthFeature.INTERVAL_LOGGING_STEP_COUNT to setOf(DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE),
        HealthFeature.INTERVAL_LOGGING_DISTANCE to setOf(
            DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE, DeviceObjectId.INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE
        ),
        HealthFeature.INTERVAL_LOGGING_STREAMING_TIME to setOf(DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2),
        HealthFeature.INTERVAL_LOGGING_AMBIENT_TIME to setOf(DeviceObjectId.INTERVAL_LOGGING_AMBIENT_CLASSIFICATION_TABLE),
        HealthFeature.INTERVAL_LOGGING_ACTIVITY_LEVEL_TIME to setOf(DeviceObjectId.INTERVAL_LOGGING_ACTIVITY_TIME_TABLE),
        HealthFeature.INTERVAL_LOGGING_ENERGY to setOf(DeviceObjectId.INTERVAL_LOGGING_ENERGY_EXPENDITURE_TABLE),
        HealthFeature.TEMPERATURE_LOGGING to setOf(DeviceObjectId.HEART_RATE_MEASUREMENTS_TEMPERATURE_TABLE),
    )
}
