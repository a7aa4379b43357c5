/*
 * Creates hardware RemoteControl instances and caches them weakly, one per set of paired devices.
 * getRemoteControl returns a cached instance that is still reachable, or else builds one through
 * createRCInstance and records it. disposeRemoteControl tears down a still-reachable instance and
 * drops its entry. createRCInstance passes the hardware factory a logging bridge, an info-item
 * lookup, a fitting-state client configuration built from the SDK settings, and the shared
 * handler.
 */
package com.galvemex.mobilesdk.services.remotecontrol.internal

import android.content.Context
import android.os.Handler
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.common.internal.toMessageSeverity
import com.galvemex.mobilesdk.requiredinterface.FittingStateClientConfiguration
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity
import com.galvemex.mobilesdk.requiredinterface.NetworkConfig
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.remotecontrol.HardwareRemoteControlFactory
import com.galvemex.remotecontrol.interfacemodel.RemoteControl
import java.lang.ref.WeakReference

internal class RemoteControlFactory(
    private val context: Context,
    private val handler: Handler,
    private val logger: Logger,
    private val forwardCompatibilityDecorator: InfoRepositoryForwardCompatibilityDecorator,
    private val fittingStateClientConfiguration: FittingStateClientConfiguration,
    private val networkConfig: NetworkConfig
) {
    init {
        // This block runs before remoteControlInstances is initialized, because Kotlin runs
        // initializers in declaration order, so it must not touch the map.
        logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Initialize RemoteControlFactory.")
    }

    /**
     * Keys use set equality, so the devices {A, B} and {B, A} share one instance. The weak
     * references don't keep an instance alive: once no caller holds it and it is collected, get()
     * returns null.
     */
    private val remoteControlInstances = mutableMapOf<Set<PairedDevice>, WeakReference<RemoteControl>>()

    private val fittingStateClientConfigurationEventUrl: String = ""

    /**
     * Get the cached [RemoteControl] instance for the given devices or create a new one.
     *
     * @return Instance of [RemoteControl]
     */
    fun getRemoteControl(devices: Set<PairedDevice>): RemoteControl {
        logger.debug(getTAG(this), "Get RemoteControl for ${devices.map { it.serialNumber }}.")
        // A present key whose referent has been collected falls through to creation, just like a
        // missing key.
        remoteControlInstances[devices]?.get()?.let {
            logger.debug(getTAG(this), "Reuse existing RemoteControl instance.")
            return it
        }
        logger.debug(getTAG(this), "Create new RemoteControl instance.")
        val remoteControl = createRCInstance()
        // This replaces any cleared reference left under the same key.
        remoteControlInstances[devices] = WeakReference(remoteControl)
        return remoteControl
    }

    fun disposeRemoteControl(devices: Set<PairedDevice>) {
        logger.debug(getTAG(this), "Dispose RemoteControl for ${devices.map { it.serialNumber }}.")
        // Only a still-reachable instance is torn down and removed, so for a missing key or a
        // collected referent this call only logs.
        remoteControlInstances[devices]?.get()?.let {
            it.tearDown()
            remoteControlInstances.remove(devices)
            logger.debug(getTAG(this), "Disposed RemoteControl.")
        }
    }

    /**
     * Creates a new instance of [RemoteControl].
     */
    private fun createRCInstance(): RemoteControl {
        val hardwareRCFactory = HardwareRemoteControlFactory()
        // Each lambda hands the hardware factory a dependency. Log severities are converted to the
        // SDK's MessageSeverity, and info lookups go through the forward-compatibility decorator
        // with productName, softwareVersion, key and country, while region is not passed on.
        return hardwareRCFactory.create(
            { severity, tag, message ->
                logger.logMessage(severity.toMessageSeverity(), tag, message)
            },
            { productName, softwareVersion, region, country, key ->
                forwardCompatibilityDecorator.getInfoItem(
                    productName,
                    softwareVersion,
                    key,
                    country
                )
            },
            {
                // The SDK configuration is copied field by field into the library's type. Token
                // settings go into an OAuth2 client-credentials configuration, the timeouts,
                // polling interval and fitting-state URL go in directly, and the API key and
                // user-agent header value come from networkConfig.
                com.galvemex.remotecontrol.fittingstateclient.fittingstateclient.FittingStateClientConfiguration(
                    tokenConfiguration = com.galvemex.remotecontrol.fittingstateclient.clientlibrary.OAuth2ClientCredentialsTokenConfiguration(
                        timeout = fittingStateClientConfiguration.tokenConfiguration.timeout,
                        serverUrl = fittingStateClientConfiguration.tokenConfiguration.tokenServerUrl,
                        clientID = fittingStateClientConfiguration.tokenConfiguration.clientID,
                        clientSecret = fittingStateClientConfiguration.tokenConfiguration.clientSecret,
                        scopes = fittingStateClientConfiguration.tokenConfiguration.scopes
                    ),
                    totalTimeout = fittingStateClientConfiguration.totalTimeout,
                    singleTimeout = fittingStateClientConfiguration.singleTimeout,
                    pollingInterval = fittingStateClientConfiguration.pollingInterval,
                    fittingStateUrl = fittingStateClientConfiguration.fittingStateUrl,
                    eventUrl = fittingStateClientConfigurationEventUrl,
                    apiKey = networkConfig.apiKey,
                    userAgent = networkConfig.userAgent.headerValue
                )
            },
            {
                // Every created instance receives the same handler this factory was built with.
                handler
            },
            context = context
        )
    }
}
