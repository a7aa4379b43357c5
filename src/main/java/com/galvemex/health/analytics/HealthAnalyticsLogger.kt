/*
 * Defines the host's sink for health data-lake payloads, plus a wrapper that lets a payload
 * through only while logging consent is given.
 */
package com.galvemex.health.analytics

import com.galvemex.health.component.exception.ConsentIsNotGrantedException

/**
 * The host's analytics backend for health data (the SDK adapts its own analytics logger to it).
 */
interface HealthAnalyticsLogger {

    /**
     * Sends one data-lake payload (JSON). A failure is thrown, so the data it holds is sent again
     * on a later run.
     */
    fun logPayload(payload: String)
}

/**
 * Sends to [healthAnalyticsLogger] only while the user has given logging consent
 * ([hasLoggingConsent]); otherwise every payload is refused with [ConsentIsNotGrantedException].
 */
internal class ConsentCheckedHealthAnalyticsLogger(
    private val healthAnalyticsLogger: HealthAnalyticsLogger,
    private val healthAnalyticsConsentProvider: HealthAnalyticsConsentProvider,
) : HealthAnalyticsLogger {
    override fun logPayload(payload: String) {
        // Consent is read on every call, so a withdrawal takes effect with the next payload. A
        // refusal throws before anything reaches the wrapped logger, and the interface treats a
        // thrown failure as data to resend later.
        if (!healthAnalyticsConsentProvider.consents.hasLoggingConsent()) throw ConsentIsNotGrantedException()
        healthAnalyticsLogger.logPayload(payload)
    }
}
