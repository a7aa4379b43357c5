/*
 * Adapts the platform timer to the MOTimer type, re-posting every tick through the supplied
 * Android Handler so that the observer's onTick runs on that handler's thread rather than on the
 * platform timer's.
 */
package com.galvemex.monitoring.timer.impl

import android.os.Handler

import com.galvemex.monitoring.MOTimer
import com.galvemex.monitoring.MOTimerObserver
import com.galvemex.mobileapps.platformabstraction.TimerObserver

class Timer(
    timeoutSeconds: Double,
    repeats: Boolean,
    observer: MOTimerObserver,
    handler: Handler
) : MOTimer() {

    private val innerObserver = TimerObserver {
        handler.post {
            observer.onTick()
        }
    }

    private val innerTimer = com.galvemex.mobileapps.platformabstraction.timer.impl.Timer(
        timeoutSeconds, repeats, innerObserver
    )


    /**
     * Ticks already posted to the handler before this call are not removed from its queue.
     */
    override fun stop() {
        innerTimer.stop()
    }
}
