/*
 * Declares the event shape of model features and a wrapper that lets a value be consumed once.
 */
package com.galvemex.remotecontrol.interfacemodel.features

/** A feature of the remote control model; [propertyChanged] tells which property of type [P] changed. */
interface Feature<P, E> {
    val propertyChanged: E
}

/** A value to be handled at most once. */
class Handleable<T>(val value: T) {
    var handled = false
        private set

    fun handle(block: (T) -> Unit) {
        if (!handled) {
            // Marked handled before block runs, so a nested or repeated handle call does nothing,
            // even after block throws.
            handled = true
            block(value)
        }
    }
}
