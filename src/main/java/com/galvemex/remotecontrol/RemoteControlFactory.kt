/*
 * Base class for the RemoteControl factories. Its init block loads the RemoteControlJni native
 * library whenever a subclass is constructed, so the library is in place before create is called.
 */
package com.galvemex.remotecontrol

import android.content.Context

import com.galvemex.remotecontrol.interfacemodel.RemoteControl
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.AppLoggerAccess
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.HandlerProvider
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.InfoDbAccess
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.WebApiClientConfigProvider

internal abstract class RemoteControlFactory {
  init {
    // This throws UnsatisfiedLinkError if the library cannot be found, which aborts construction
    // of the factory.
    System.loadLibrary("RemoteControlJni")
  }

  abstract fun create(
        appLoggerAccess: AppLoggerAccess,
        infoDbAccess: InfoDbAccess,
        webApiClientConfigProvider: WebApiClientConfigProvider,
        handlerProvider: HandlerProvider,
        context: Context
    ): RemoteControl
}
