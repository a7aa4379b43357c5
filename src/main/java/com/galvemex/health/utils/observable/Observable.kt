/*
 * Holds a value and calls each registered observer synchronously on every assignment, including
 * one that repeats the current value; the returned token removes that observer.
 */
package com.galvemex.health.utils.observable

import java.util.concurrent.CopyOnWriteArrayList

/** A value whose observers are told each new value on the thread that sets it (the component's handler). */
class Observable<T>(initialValue: T) {
    fun interface Token {
        fun unregister()
    }

    /**
     * Copy-on-write, so an observer may unregister while the setter is looping.
     */
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()

    var value: T = initialValue
        set(value) {
            field = value
            observers.forEach { it(value) }
        }

    fun register(observer: (T) -> Unit): Token {
        observers.add(observer)
        return Token { observers.remove(observer) }
    }
}
