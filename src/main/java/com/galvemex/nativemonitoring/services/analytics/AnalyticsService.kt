package com.galvemex.nativemonitoring.services.analytics

/**
 * The analytics read-out of the native monitoring component's devices.
 */
interface AnalyticsService {
    /**
     * Logs the entries of each device's exception log to the analytics logger, then resets the
     * device's rolling logs. Fails with the first device's error; the other devices are still read.
     */
    suspend fun readOutDeviceLogs(): Result<Unit>
}
