/*
 * Lists the distributor values a ContextInfo carries; its toString lowercases each name and strips
 * underscores, so two-word constants print as one word.
 */
package com.galvemex.mobilesdk.services.common

/**
 * Defines the distributor of the hearing system
 */
enum class Distributor {
    NONE,
    PHONAK,
    UNITRON,
    KIND,
    LAPPERRE,
    NHS,
    QUEBEC,
    SPEC_SAVER,
    VIA,
    LAPPERRE_BRAND,
    UNITRON_GENERIC_PL,
    COSTCO,
    ARGOSY_BRAND,
    ISTOK,
    BALANCE,
    VA,
    AUDIO_NOVA,
    ADVANCED_BIONICS,
    AMPLIFON,
    UHCH,
    MIRACLE_EAR,
    UNKNOWN
}
