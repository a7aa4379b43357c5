package com.galvemex.mobilesdk.services.monitoring

/**
 * Quality information of Battery Remaining Usage Time.
 */
enum class BatteryRemainingUsageTimeQuality {
    /**
     * Indicates an invalid quality.
     */
    INVALID,

    /**
     * Indicates a low precision estimate. The accuracy is +/- 20% for 68% of the recharge cycles.
     */
    LOW_PRECISION_ESTIMATE,

    /**
     * Indicates a high precision estimate. The accuracy is +/- 10% for 68% of the recharge cycles.
     */
    HIGH_PRECISION_ESTIMATE,
}
