/*
 * Builds a RemoteControl by wrapping the caller's logger, info database, web config and context in
 * platform implementations and handing them to CppBootstrapper. The bootstrapper is bootstrapped
 * with false, and its remote control, preset kit and tuning services are then resolved into a
 * RemoteControlImpl. The logger and data store instances are shared by both the bootstrapper and
 * the returned object.
 */
package com.galvemex.remotecontrol

import android.content.Context

import com.galvemex.remotecontrol.glue.remotecontrol.DispatcherGlue
import com.galvemex.remotecontrol.implementation.RemoteControlImpl
import com.galvemex.remotecontrol.implementation.features.presetKit.PresetFactoryImpl
import com.galvemex.remotecontrol.implementation.migration.MigrationHandler
import com.galvemex.remotecontrol.implementation.remotecontrol.AppLoggerImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.DataStoreImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.FittingStateClientFactoryImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.InfoDbAccessImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.SequentialDispatchQueueHandlerImpl
import com.galvemex.remotecontrol.implementation.remotecontrol.TimerFactoryImpl
import com.galvemex.remotecontrol.interfacemodel.RemoteControl
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.AppLoggerAccess
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.HandlerProvider
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.InfoDbAccess
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.WebApiClientConfigProvider

internal class HardwareRemoteControlFactory : RemoteControlFactory() {
    override fun create(
      appLoggerAccess: AppLoggerAccess,
      infoDbAccess: InfoDbAccess,
      webApiClientConfigProvider: WebApiClientConfigProvider,
      handlerProvider: HandlerProvider,
      context: Context
    ): RemoteControl {

      // These two are kept in locals because the same instances are passed to
      // CppBootstrapper.create and again to RemoteControlImpl.
      val appLogger = AppLoggerImpl(appLoggerAccess)
      val dataStore = DataStoreImpl(context)
        val cppBootstrapper = CppBootstrapper.create(
        FittingStateClientFactoryImpl(webApiClientConfigProvider),
        appLogger,
        DispatcherGlue(),
        SequentialDispatchQueueHandlerImpl(),
        dataStore,
        TimerFactoryImpl(),
        InfoDbAccessImpl(infoDbAccess)
      )

      // Passing false is the only difference from EmulationRemoteControlFactory, which passes
      // true; the services below are resolved only after this call.
      cppBootstrapper.bootstrap(false)

      return RemoteControlImpl(
        remoteControlService = cppBootstrapper.resolveRemoteControlService(),
        presetKitService = cppBootstrapper.resolvePresetKitService(),
        presetFactory = PresetFactoryImpl(
          cppBootstrapper.resolvePresetKitService(),
          cppBootstrapper.resolveTuningService()
        ),
        handlerProvider = handlerProvider,
        logger = appLogger,
        dataStore = dataStore,
        migrationHandler = MigrationHandler(context)
      )
    }
}
