package com.galvemex.mobilesdk.services.monitoring

/**
 * This feature represents information about the Roger licenses on the hearing instrument.
 */
enum class RogerLicenseStatus {
    /**
     * The device license is not installed.
     */
    NOT_INSTALLED,
    /**
     * The device license is installed.
     */
    INSTALLED,
    /**
     * The specific 'EXtended Network' is available and booked.
     */
    BOOKED,
}
