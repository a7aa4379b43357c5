package com.galvemex.health.component.service.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UsagePeriodsReadContinuation(
    private val reader: ConstraintRollingLogsReader,
    completion: Continuation<Any?>
) : ContinuationImpl(
    completion
) {
    // State saved across suspension points of readUsagePeriodsData
    var spilledInt: Int = 0
    var spilled0: Any? = null
    var spilled1: Any? = null
    var spilled2: Any? = null
    var spilled3: Any? = null
    var label: Int = 0
    var result: Result<Any?>? = null
    /**
     * Stores the resumed result, flags the label, then re-enters readUsagePeriodsData with this
     * continuation so it continues from the saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed so the state machine reuses it
        label = label or Int.MIN_VALUE
        // The first argument is null because the spilled fields, not the parameter, carry state on
        // resumption.
        return reader.readUsagePeriodsData(null, this)
    }
}
