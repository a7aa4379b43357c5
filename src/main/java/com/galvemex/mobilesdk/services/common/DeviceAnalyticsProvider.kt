package com.galvemex.mobilesdk.services.common

/**
 * The analytics of a service's devices.
 */
interface DeviceAnalyticsProvider
