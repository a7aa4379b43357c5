/*
 * Declares a single-method contract for producing a copy of type T.
 */
package com.galvemex.remotecontrol.interfacemodel.features.common

interface Copyable<T> {
    fun copy(): T
}
