/*
 * Builds an emulation RemoteControl with the same wiring as HardwareRemoteControlFactory. Platform
 * implementations wrap the caller's logger, info database, web config and context, and
 * CppBootstrapper is created from them and bootstrapped with true. The services it then resolves
 * are assembled into RemoteControlImpl. The native library is loaded by the RemoteControlFactory
 * constructor before create runs.
 */
package com.galvemex.remotecontrol.emulation

import android.content.Context

import com.galvemex.remotecontrol.CppBootstrapper
import com.galvemex.remotecontrol.RemoteControlFactory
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

/**
 *  Factory to instantiate the Emulation Remote Control for Android
 */
internal class EmulationRemoteControlFactory : RemoteControlFactory() {
    override fun create(
      appLoggerAccess: AppLoggerAccess,
      infoDbAccess: InfoDbAccess,
      webApiClientConfigProvider: WebApiClientConfigProvider,
      handlerProvider: HandlerProvider,
      context: Context
    ): RemoteControl {
        // The same logger and data store instances reach both the bootstrapper and
        // RemoteControlImpl, so both sides log and persist through one object each.
        val appLogger = AppLoggerImpl(appLoggerAccess)
        val dataStore = DataStoreImpl(context)

        // These arguments are positional, so their order must match the parameter order of
        // CppBootstrapper.create.
        val cppBootstrapper = CppBootstrapper.create(
            FittingStateClientFactoryImpl(webApiClientConfigProvider),
            appLogger,
            DispatcherGlue(),
            SequentialDispatchQueueHandlerImpl(),
            dataStore,
            TimerFactoryImpl(),
            InfoDbAccessImpl(infoDbAccess)
        )

        // Passing true is the one difference from the hardware factory, which passes false; the
        // services below are resolved only after bootstrapping.
        cppBootstrapper.bootstrap(true)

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
