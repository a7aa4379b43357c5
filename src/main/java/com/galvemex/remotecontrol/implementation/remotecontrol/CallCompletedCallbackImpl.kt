package com.galvemex.remotecontrol.implementation.remotecontrol

import android.os.Handler
import com.galvemex.remotecontrol.CallCompletedCallback

/**
 * Implementation for [com.galvemex.remotecontrol.CallCompletedCallback]
 *
 * This class runs the `completion` asynchronously on the thread of the given [Handler].
 */
internal data class CallCompletedCallbackImpl(
    private val handler: Handler,
    private val onCompleted: (() -> Unit)?
) : CallCompletedCallback {
    override fun completed() {
        // A null completion means nothing is posted at all.
        onCompleted?.let { completion ->
            handler.post {
                completion()
            }
        }
    }
}
