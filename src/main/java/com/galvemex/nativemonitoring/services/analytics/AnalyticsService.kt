package com.galvemex.nativemonitoring.services.analytics

/**
 * The analytics read-out of the native monitoring component's devices.
 */
interface AnalyticsService
