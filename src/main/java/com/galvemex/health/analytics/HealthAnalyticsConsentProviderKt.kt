@file:JvmName("HealthAnalyticsConsentProviderKt")

package com.galvemex.health.analytics

/**
 * Helper to determine if the user has given consent to logging
 *
 * @receiver List of consents to check
 * @return `true` if the user has provided consent; `false` otherwise
 */
fun List<HealthAnalyticsConsent>.hasLoggingConsent(): Boolean {
    // Logging needs the health consent; an empty list means no consent.
    return this.contains(HealthAnalyticsConsent.MYPHONAK_HEALTH)
}
