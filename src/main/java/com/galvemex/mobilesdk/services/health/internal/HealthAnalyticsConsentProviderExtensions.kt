/*
 * Conversions that let the consent adapter pass SDK consent lists and change callbacks to health
 * analytics code.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.health.analytics.HealthAnalyticsConsent
import com.galvemex.health.analytics.HealthAnalyticsConsentObserver
import com.galvemex.mobilesdk.requiredinterface.Consent
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver

internal fun List<Consent>.toHealthAnalyticsConsents(): List<HealthAnalyticsConsent> {
    return map {
        // This when has no else branch, so each added Consent value must be mapped here before the
        // code compiles.
        when (it) {
            Consent.MYPHONAK_HEALTH -> HealthAnalyticsConsent.MYPHONAK_HEALTH
        }
    }
}

internal fun HealthAnalyticsConsentObserver.toSdkConsentObserver(): ConsentObserver {
    // Each call builds a new wrapper, so callers must keep the returned instance to unregister it
    // later.
    return object : ConsentObserver {
        override fun onConsentChanged(consents: List<Consent>) {
            this@toSdkConsentObserver.onConsentChanged(consents.toHealthAnalyticsConsents())
        }
    }
}
