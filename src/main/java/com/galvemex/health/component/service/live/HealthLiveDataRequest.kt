package com.galvemex.health.component.service.live

import com.galvemex.health.MetricType

/** Live values of [metricType], per device or combined. */
data class HealthLiveDataRequest(val metricType: MetricType, val isCombined: Boolean)
