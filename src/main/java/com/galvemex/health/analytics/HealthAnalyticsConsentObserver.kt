package com.galvemex.health.analytics

/**
 * Observer which will be notified when the health user consent changes
 */
interface HealthAnalyticsConsentObserver {

    /**
     * Called when the consent of the user for the health data changes
     *
     * @param consents current list of all consents the user has given for the application
     */
    fun onConsentChanged(consents: List<HealthAnalyticsConsent>)
}
