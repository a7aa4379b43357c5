/*
 * Gives the reader a callable that fetches interval time records for one read pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingTime
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class IntervalTimeReadRequest(
    private val reader: ConstraintRollingLogsReader
) {
    /**
     * Suspends until the service answers, and passes the pointer through unchanged.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<IntervalLoggingTime> =
        reader.deviceDataService.intervalLoggingService.readIntervalLoggingTime(pointer)
}
