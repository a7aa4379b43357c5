package com.galvemex.health.model.log

import com.galvemex.health.model.TimeUnit
import com.galvemex.health.utils.ZONE_UTC
import com.galvemex.health.utils.truncate
import java.time.ZoneId

/**
 * Truncate the start and end timestamps to the given [unit] in [zoneId].
 */
fun ReconstructedTime.truncate(
    unit: TimeUnit,
    zoneId: ZoneId = ZONE_UTC,
): ReconstructedTime = ReconstructedTime(
    start = start?.truncate(unit, zoneId),
    end = end.truncate(unit, zoneId),
    accuracy = accuracy,
)
