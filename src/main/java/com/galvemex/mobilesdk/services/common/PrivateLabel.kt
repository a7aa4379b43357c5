package com.galvemex.mobilesdk.services.common

/**
 * Defines the private label of a hearing system.
 */
enum class PrivateLabel {
    /**
     * Private labels are part of the hashed context info, so renaming a constant can change
     * existing context IDs.
     */
    NO,
    NHS,
    LAPPERRE,
    SPEC_SAVER,
    UNITRON_GENERIC_PL,
    COSTCO,
    ARGOSY,
    ISTOK,
    BALANCE,
    SELECTIC,
    NOVA_SENSE,
    AMPLIFON,
    COSTCO_KIRKLAND,
    MIRACLE_EAR,
    RELATE,
    UNKNOWN
}
