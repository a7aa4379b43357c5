/*
 * Pairs each health metric with its stored-log feature and its live feature, so both can be
 * reached from one value.
 */
package com.galvemex.health

import com.galvemex.health.features.HealthFeatureLive
import com.galvemex.health.features.HealthFeatureLog

/** The health metrics: each is kept as a log and read live from the device. */
enum class MetricType(val logFeature: HealthFeatureLog, val liveFeature: HealthFeatureLive) {
    STEP_COUNT(HealthFeatureLog.STEP_COUNT, HealthFeatureLive.STEP_COUNT),
    WALKING_DISTANCE(HealthFeatureLog.WALKING_DISTANCE, HealthFeatureLive.WALKING_DISTANCE),
}
