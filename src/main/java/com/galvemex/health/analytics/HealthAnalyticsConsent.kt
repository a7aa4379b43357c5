package com.galvemex.health.analytics

/**
 * Enum class to describe the different granted contexts for the health analytics
 */
enum class HealthAnalyticsConsent {

    /**
     * To be used if consent is given to analyse data in the context of “My Phonak Health”.
     */
    MYPHONAK_HEALTH
}
