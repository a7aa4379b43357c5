/*
 * Tests whether an interval time record belongs to the boot cycle that the reader's constraint
 * selects.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.communicationtypes.generated.IntervalLoggingTime

internal class IntervalTimeMatcher(private val constraint: ConstraintRollingLogsReader.Constraint) {
    operator fun invoke(time: IntervalLoggingTime): Boolean =
        time.bootCycleId == constraint.id
}
