package com.galvemex.remotecontrol.implementation.features.preset

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/** A property that runs [onChange] whenever a value different from the current one is set. */
fun <T> doOnNotEqual(initialValue: T, onChange: () -> Unit): ReadWriteProperty<Any?, T> =
    Delegates.observable(initialValue) { _, old, new -> if (old != new) onChange() }
