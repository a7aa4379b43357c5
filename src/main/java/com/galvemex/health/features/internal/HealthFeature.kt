/*
 * Names the device's rolling logs and the optional per-entry tables read with them. Each
 * HealthFeature points to the group whose sequence numbers drive its reads.
 */
package com.galvemex.health.features.internal

/** The rolling logs of a device; each is read from its own sequence numbers. */
enum class HealthFeatureGroup { CHARGING_PERIODS, USAGE_PERIODS, INTERVAL_LOGGING, HR_LOGGING }

/** The optional logs read alongside the base log of their [group]. */
enum class HealthFeature(val group: HealthFeatureGroup) {
    USAGE_PERIODS(HealthFeatureGroup.USAGE_PERIODS),
    USAGE_PERIODS_BOOT_TIME(HealthFeatureGroup.USAGE_PERIODS),
    USAGE_PERIODS_DOUBLE_TAP_STATS(HealthFeatureGroup.USAGE_PERIODS),
    USAGE_PERIODS_EXERCISE_MINUTES(HealthFeatureGroup.USAGE_PERIODS),
    INTERVAL_LOGGING_STEP_COUNT(HealthFeatureGroup.INTERVAL_LOGGING),
    INTERVAL_LOGGING_DISTANCE(HealthFeatureGroup.INTERVAL_LOGGING),
    INTERVAL_LOGGING_STREAMING_TIME(HealthFeatureGroup.INTERVAL_LOGGING),
    INTERVAL_LOGGING_AMBIENT_TIME(HealthFeatureGroup.INTERVAL_LOGGING),
    INTERVAL_LOGGING_ACTIVITY_LEVEL_TIME(HealthFeatureGroup.INTERVAL_LOGGING),
    INTERVAL_LOGGING_ENERGY(HealthFeatureGroup.INTERVAL_LOGGING),
    /**
     * Temperature belongs to HR_LOGGING, so it is only read alongside heart-rate entries, and only
     * when that group is supported.
     */
    TEMPERATURE_LOGGING(HealthFeatureGroup.HR_LOGGING),
}
