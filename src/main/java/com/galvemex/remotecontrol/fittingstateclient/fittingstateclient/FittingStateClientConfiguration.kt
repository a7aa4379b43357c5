package com.galvemex.remotecontrol.fittingstateclient.fittingstateclient

import com.galvemex.remotecontrol.fittingstateclient.clientlibrary.OAuth2ClientCredentialsTokenConfiguration

/**
 * Where and how the fitting state is fetched. Times are in milliseconds: [totalTimeout] bounds the
 * whole fetch with its polling, [singleTimeout] each request.
 */
class FittingStateClientConfiguration(
    val tokenConfiguration: OAuth2ClientCredentialsTokenConfiguration,
    val totalTimeout: Long,
    val singleTimeout: Long,
    val pollingInterval: Long,
    val fittingStateUrl: String,
    val eventUrl: String,
    val apiKey: String,
    val userAgent: String
)
