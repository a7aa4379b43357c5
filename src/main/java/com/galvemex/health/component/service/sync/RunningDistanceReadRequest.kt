/*
 * Gives the reader a callable that fetches running distance interval records for one read pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingRunningDistance
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class RunningDistanceReadRequest(private val reader: ConstraintRollingLogsReader) {
    /**
     * Reaches the service through the reader's device data service on each call.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<IntervalLoggingRunningDistance> =
        reader.deviceDataService.intervalLoggingService.readIntervalLoggingRunningDistance(pointer)
}
