/*
 * Runs work on a handler's thread. asyncCond does not wait, while syncCond waits for the result.
 * Both run the work inline when already on that thread.
 */
package com.galvemex.mobilesdk.common.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/** Runs the work now when called on the handler's thread, else posts it to the handler. */
internal fun asyncCond(handler: Handler, work: () -> Unit) {
    if (Looper.myLooper() == handler.looper) work() else handler.post(work)
}

@JvmName("asyncCondOnHandler")
internal fun Handler.asyncCond(work: () -> Unit) = asyncCond(this, work)

/**
 * Runs the work on the handler's thread and returns its result: at once when called on that
 * thread, else the caller waits until the handler has run it. What the work throws is thrown here.
 */
internal fun <T> syncCond(handler: Handler, work: () -> T): T {
    // Runs inline on the handler's own thread, because posting and then waiting here would block
    // the looper that must run the work.
    if (Looper.myLooper() == handler.looper) return work()
    val done = CountDownLatch(1)
    var result: Result<T>? = null
    handler.post {
        // runCatching keeps an exception so that it is rethrown in the caller, not on the
        // handler's thread.
        result = runCatching(work)
        done.countDown()
    }
    // The latch's countDown and await make the result written on the handler's thread visible
    // here.
    done.await()
    return result!!.getOrThrow()
}

@JvmName("syncCondOnHandler")
internal fun <T> Handler.syncCond(work: () -> T): T = syncCond(this, work)
