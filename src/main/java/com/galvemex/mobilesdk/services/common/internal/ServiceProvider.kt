package com.galvemex.mobilesdk.services.common.internal

/**
 * Builds the services that a host may replace (RequiredInterface takes one); the remote control
 * service it builds enters with the remote control service itself.
 */
interface ServiceProvider

internal class ServiceProviderImpl : ServiceProvider
