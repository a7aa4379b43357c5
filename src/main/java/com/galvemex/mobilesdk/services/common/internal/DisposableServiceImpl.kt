/*
 * Holds the one-way disposed flag and three ways to honor it: throw, log and report, or skip
 * posted work.
 */
package com.galvemex.mobilesdk.services.common.internal

import android.os.Handler
import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger

/** Base of the services: once disposed, a service takes no more requests. */
internal abstract class DisposableServiceImpl(val logger: Logger, val handler: Handler) : Disposable {
    /**
     * Anyone can read it, but only subclasses can set it. The code here only ever sets it to true.
     */
    override var disposed = false
        protected set

    /**
     * A second call logs again and leaves the flag true.
     */
    override fun dispose() {
        logger.debug(getTAG(), "Dispose.")
        disposed = true
    }

    /** @throws SMException with InvalidRequest(InvalidState) once disposed. */
    internal fun throwIfDisposed(message: String = "The service is disposed.") {
        // Logged at error, then thrown as InvalidRequest(InvalidState) with the same message.
        if (disposed) {
            logger.error(getTAG(), message)
            throw SMException(SMError.InvalidRequest(InvalidRequestReason.InvalidState(message)))
        }
    }

    protected fun checkAndLogIfDisposed(message: String = "The service is disposed."): Boolean {
        // Only a debug log is written; the caller decides what to do with the returned flag.
        if (disposed) logger.debug(getTAG(), message)
        return disposed
    }

    /** Runs the work on the handler unless the service is disposed by then. */
    protected fun asyncCondCheckDisposed(work: () -> Unit) {
        asyncCond(handler) {
            // The flag is read when the work runs, not when it is posted, so a dispose in between
            // drops the work.
            if (!checkAndLogIfDisposed()) work()
        }
    }
}
