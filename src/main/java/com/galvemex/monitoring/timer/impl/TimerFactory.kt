/*
 * Creates engine timers that all share this one Android Handler. The timeout, the repeat flag and
 * the observer are passed to each Timer unchanged.
 */
package com.galvemex.monitoring.timer.impl

import android.os.Handler

import com.galvemex.monitoring.MOTimer
import com.galvemex.monitoring.MOTimerFactory
import com.galvemex.monitoring.MOTimerObserver

/**
 * Gives the monitoring engine timers whose ticks arrive on the given handler.
 */
class TimerFactory(private val handler: Handler) : MOTimerFactory() {
    override fun createTimer(timeoutSeconds: Double, repeats: Boolean, observer: MOTimerObserver): MOTimer =
        Timer(timeoutSeconds, repeats, observer, handler)
}
