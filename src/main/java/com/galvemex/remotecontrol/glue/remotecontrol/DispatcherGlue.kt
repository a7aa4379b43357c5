/*
 * Hands every notification to one daemon thread, so notifications run one at a time in dispatch
 * order and that thread does not keep the JVM from exiting.
 */
package com.galvemex.remotecontrol.glue.remotecontrol

import com.galvemex.remotecontrol.Dispatcher
import java.util.concurrent.Executors

/** Runs the core's notifications on a thread of their own, away from the core's device queue. */
class DispatcherGlue : Dispatcher {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "RemoteControlDispatcher").apply { isDaemon = true } }

    override fun dispatch(task: Runnable) {
        executor.execute(task)
    }
}
