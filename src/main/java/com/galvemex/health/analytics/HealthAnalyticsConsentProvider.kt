package com.galvemex.health.analytics

/**
 * Interface for the API of the SDK which will be used to manage the consent the user has granted
 */
interface HealthAnalyticsConsentProvider {

    /**
     * Registers a observer which will be called when the consent of the user changes
     *
     * @param observer to register for updates
     */
    fun registerConsentObserver(observer: HealthAnalyticsConsentObserver)

    /**
     * Unregisters a observer which will not be called anymore the consent of the user changes
     *
     * @param observer to unregister
     */
    fun unregisterConsentObserver(observer: HealthAnalyticsConsentObserver)

    /**
     * Current list of consents the user has given for the application
     */
    val consents: List<HealthAnalyticsConsent>
}
