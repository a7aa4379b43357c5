/*
 * Gives the reader a callable that fetches streaming usage records, in their V2 form, for one read
 * pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingStreamingUsageV2
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class StreamingTimeReadRequest(
    private val reader: ConstraintRollingLogsReader
) {
    /**
     * Suspends until the service answers.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<IntervalLoggingStreamingUsageV2> =
        reader.deviceDataService.intervalLoggingService.readIntervalLoggingStreamingTime(pointer)
}
