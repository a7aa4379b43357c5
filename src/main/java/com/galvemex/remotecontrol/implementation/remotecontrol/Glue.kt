/*
 * Adapts the core's required interfaces to what the app supplies. Log calls pass straight through.
 * Device work runs in submission order on a single daemon thread of its own, separate from the
 * notification dispatcher's thread. The timer factory and the info database adapter add no
 * behaviour.
 */
package com.galvemex.remotecontrol.implementation.remotecontrol

import com.galvemex.remotecontrol.AppLogger
import com.galvemex.remotecontrol.InfoDbAccess
import com.galvemex.remotecontrol.LogSeverity
import com.galvemex.remotecontrol.SequentialDispatchQueueHandler
import com.galvemex.remotecontrol.TimerFactory
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.AppLoggerAccess
import java.util.concurrent.Executors

/** Hands the core's and the wrapper's log messages to the app's logger. */
internal class AppLoggerImpl(private val appLoggerAccess: AppLoggerAccess) : AppLogger {
    override fun log(severity: LogSeverity, tag: String, message: String) = appLoggerAccess.log(severity, tag, message)
}

/** Runs the core's device work one task after the other on its own thread. */
internal class SequentialDispatchQueueHandlerImpl : SequentialDispatchQueueHandler {
    /**
     * With a single thread, a task that blocks holds up every task queued behind it; as a daemon,
     * the thread does not keep the JVM from exiting.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "RemoteControlQueue").apply { isDaemon = true } }

    override fun dispatch(task: Runnable) {
        executor.execute(task)
    }
}

/** The core starts no timers. */
internal class TimerFactoryImpl : TimerFactory

/** Holds the app's product information access for the core, which looks up none. */
internal class InfoDbAccessImpl(
    val infoDbAccess: com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.InfoDbAccess
) : InfoDbAccess
