/*
 * Gives the reader a callable that fetches step count interval records for one read pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingStepCount
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class StepCountReadRequest(
    private val reader: ConstraintRollingLogsReader
) {
    /**
     * Returns the service's list as it is, with no filtering here.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<IntervalLoggingStepCount> =
        reader.deviceDataService.intervalLoggingService.readIntervalLoggingStepCount(pointer)
}
