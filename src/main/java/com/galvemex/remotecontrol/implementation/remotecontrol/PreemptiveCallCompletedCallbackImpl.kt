package com.galvemex.remotecontrol.implementation.remotecontrol

import android.os.Handler
import com.galvemex.remotecontrol.PreemptiveCallCompletedCallback

/**
 * Implementation for [PreemptiveCallCompletedCallback]
 *
 * This class takes a `completed` and a `preempted` handler and runs
 * them asynchronously on the thread of the given [Handler].
 */
internal data class PreemptiveCallCompletedCallbackImpl(
    private val handler: Handler,
    private val onCompleted: (() -> Unit)?,
    private val onPreemted: (() -> Unit)?
) : PreemptiveCallCompletedCallback {
    override fun completed() {
        // Both callbacks are optional; a null one is skipped without posting.
        onCompleted?.let { completion ->
            handler.post {
                completion()
            }
        }
    }

    override fun preempted() {
        // Preemption is posted to the same handler as completion, so both run on one thread in
        // posting order.
        onPreemted?.let { completion ->
            handler.post {
                completion()
            }
        }
    }
}
