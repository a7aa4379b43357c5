/*
 * Holds the small shared model types: per-side or combined values, events with lasting or one-shot
 * handlers, and the device, error and warning records.
 */
package com.galvemex.remotecontrol.interfacemodel.common

import com.galvemex.remotecontrol.DeviceDescriptor

/** A value per side ([Individual]) or one value for both sides ([Combined]). */
sealed class SideRelated<out T> {
    data class Individual<out T>(val lvalue: T?, val rvalue: T?) : SideRelated<T>()
    data class Combined<out T>(val value: T) : SideRelated<T>()
}

/** An event whose handlers stay subscribed until they unsubscribe. */
open class RecurringEvent<T> {
    /**
     * Dispatch iterates a snapshot, so handlers added or removed during an invoke don't disturb
     * it.
     */
    protected val handlers = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()

    /**
     * Returns the handler so the caller can keep the exact instance that unsubscribe needs; adding
     * the same handler twice makes it run twice.
     */
    fun subscribe(handler: (T) -> Unit) = handler.also { handlers.add(it) }

    fun unsubscribe(handler: (T) -> Unit) {
        handlers.remove(handler)
    }

    open operator fun invoke(value: T) = handlers.forEach { it(value) }
}

/** An event whose handlers are called once each, then dropped. */
class OneTimeEvent<T> : RecurringEvent<T>() {
    /**
     * The list is copied and cleared before any call, so a handler subscribed during dispatch
     * waits for the next invoke.
     */
    override fun invoke(value: T) = handlers.toList().also { handlers.clear() }.forEach { it(value) }
}

/** What is known of an attached hearing device. */
data class HearingDeviceInfo(val descriptor: DeviceDescriptor)

data class RemoteControlError(val message: String)

data class RemoteControlWarning(val message: String)
