/*
 * Gives the reader a callable that fetches energy expenditure interval records for one read
 * pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingEnergyExpenditure
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class EnergyReadRequest(
    private val reader: ConstraintRollingLogsReader
) {
    /**
     * Suspends until the service answers, and passes the pointer through unchanged.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<IntervalLoggingEnergyExpenditure> =
        reader.deviceDataService.intervalLoggingService.readIntervalLoggingEnergy(pointer)
}
