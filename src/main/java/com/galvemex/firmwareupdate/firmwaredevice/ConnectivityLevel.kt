/*
 * Declares a single shared instance of ConnectionBootLevel that adds no members of its own.
 */
package com.galvemex.firmwareupdate.firmwaredevice

object ConnectivityLevel : ConnectionBootLevel()
