/*
 * Gives any object its runtime class's simple name, for use as a log tag.
 */
package com.galvemex.nativemonitoring.common.internal.extensions

internal val Any.TAG: String get() = javaClass.simpleName
