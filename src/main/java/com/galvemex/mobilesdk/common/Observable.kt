/*
 * Holds a value and tells registered observers of each assignment by handing the delivery to
 * asyncCond with the handler. The change extension skips assignments equal to the current value.
 * register returns an ObserverToken whose unregister removes that observer again.
 */
package com.galvemex.mobilesdk.common

import android.os.Handler
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A value whose observers are told of each new value on the handler's thread.
 *
 * @param initialValue The value before the first assignment; observers are not told of it.
 * @param handler The handler the observers run on.
 * @param logger Gets the errors an observer throws; the other observers are still told.
 */
class Observable<T>(initialValue: T, private val handler: Handler, private val logger: Logger) {
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()

    /**
     * Every assignment notifies, even when the new value equals the old one; use change to skip
     * equal values.
     */
    var value: T = initialValue
        set(newValue) {
            field = newValue
            notifyObservers()
        }

    /** Registers the action for every later value, until the returned token is unregistered. */
    fun register(action: (T) -> Unit): ObserverToken {
        observers.add(action)
        return ObserverToken { observers.remove(action) }
    }

    /** Tells every observer the current value, as after an assignment. */
    fun notifyObservers() {
        // The value is captured now, so a delivery that runs later passes this value even if
        // another assignment came in between.
        val current = value
        asyncCond(handler) {
            // The list is copy-on-write, so registering or unregistering during delivery does not
            // disturb this loop.
            observers.forEach {
                try {
                    it(current)
                } catch (e: Exception) {
                    logger.error(getTAG(), "Observer failed: $e")
                }
            }
        }
    }
}

/** Assigns [newValue] only when it differs from the current value, so the observers hear only changes. */
internal fun <T> Observable<T>.change(newValue: T) {
    // Compares with !=, that is equals, so a new value with equal contents counts as no change;
    // for example, from 3, change(3) tells nobody and change(4) notifies with 4.
    if (value != newValue) value = newValue
}

/** Ends a registration made with [Observable.register]. */
class ObserverToken internal constructor(private val onUnregister: () -> Unit) {
    fun unregister() = onUnregister()
}
