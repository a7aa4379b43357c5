/*
 * Gives the reader a callable that fetches walking distance interval records for one read pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingWalkingDistance
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class WalkingDistanceReadRequest(
    private val reader: ConstraintRollingLogsReader
) {
    /**
     * Suspends until the service answers, and passes the pointer through unchanged.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<IntervalLoggingWalkingDistance> =
        reader.deviceDataService.intervalLoggingService.readIntervalLoggingWalkingDistance(pointer)
}
