/*
 * Maps the platform LogLevel values onto the matching android.util.Log priority constants; any
 * value outside the five listed throws IllegalArgumentException.
 */
package com.galvemex.mobileapps.platformabstraction.logging.impl

import android.util.Log

import com.galvemex.mobileapps.platformabstraction.LogLevel

internal fun LogLevel.toLog(): Int {

	return when (this) {
		LogLevel.ERROR -> Log.ERROR
		LogLevel.WARNING -> Log.WARN
		LogLevel.INFO -> Log.INFO
		LogLevel.DEBUGGING -> Log.DEBUG
		LogLevel.VERBOSE -> Log.VERBOSE
		else -> throw IllegalArgumentException("Value not supported")
	}
}
