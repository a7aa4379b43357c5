/*
 * Builds a FittingStateClient from the configuration supplied by the WebApiClientConfigProvider.
 * The client is paired with an OAuth2 client-credentials token provider set up from that same
 * configuration's token settings.
 */
package com.galvemex.remotecontrol.implementation.remotecontrol

import com.galvemex.remotecontrol.FittingStateClientFactory
import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.tokenprovider.OAuth2ClientCredentialsTokenProvider
import com.galvemex.remotecontrol.fittingstateclient.fittingstateclient.FittingStateClient
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.WebApiClientConfigProvider

/**
 * Implementation of [FittingStateClientFactory].
 */
internal class FittingStateClientFactoryImpl(
    private val configProvider: WebApiClientConfigProvider
) : FittingStateClientFactory {

    override fun createFittingStateClient(): FittingStateClient {
        // The configuration is fetched on every call, so each new client uses whatever the
        // provider returns at that moment.
        val configuration = configProvider.getConfiguration()
        return FittingStateClient(
            configuration = configuration,
            tokenProvider = OAuth2ClientCredentialsTokenProvider(
                tokenConfiguration = configuration.tokenConfiguration
            )
        )
    }
}
