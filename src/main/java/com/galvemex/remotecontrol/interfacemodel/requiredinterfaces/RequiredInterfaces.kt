/*
 * Declares the single-method hooks the remote control needs from its host app: a log sink, a
 * product-information lookup, the fitting-state client's configuration and the Android Handler its
 * events run on. Each is a fun interface, so the host can pass a lambda.
 */
package com.galvemex.remotecontrol.interfacemodel.requiredinterfaces

import android.os.Handler
import com.galvemex.remotecontrol.LogSeverity
import com.galvemex.remotecontrol.fittingstateclient.fittingstateclient.FittingStateClientConfiguration

/** Takes the remote control's log messages. */
fun interface AppLoggerAccess {
    fun log(severity: LogSeverity, tag: String, message: String)
}

/** Looks up an item of the product information. */
fun interface InfoDbAccess {
    /**
     * The result is nullable, so a caller has to handle a lookup that finds nothing.
     */
    fun getInfoItem(productName: String, softwareVersion: String, region: String, country: String, key: String): String?
}

/** Gives the fitting-state client's configuration each time a client is made. */
fun interface WebApiClientConfigProvider {
    fun getConfiguration(): FittingStateClientConfiguration
}

/** Gives the handler the remote control's events run on. */
fun interface HandlerProvider {
    fun getHandler(): Handler
}
