/*
 * Gives the reader a callable that fetches usage period boot time records for one read pointer.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.UsagePeriodsUnixTimeOfBoot
import com.galvemex.health.device.samaccess.SamReadRequestPointer

internal class UsagePeriodTimeOfBootReadRequest(
    private val reader: ConstraintRollingLogsReader
) {
    /**
     * This read goes through the usage periods service, unlike the interval reads beside it.
     */
    suspend operator fun invoke(
        pointer: SamReadRequestPointer
    ): List<UsagePeriodsUnixTimeOfBoot> =
        reader.deviceDataService.usagePeriodsService.readUsagePeriodsBootTime(pointer)
}
