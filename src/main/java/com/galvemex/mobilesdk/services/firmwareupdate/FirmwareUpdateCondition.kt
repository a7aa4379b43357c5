package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * Type of condition that must be satisfied before firmware update can begin.
 */
enum class FirmwareUpdateCondition {
    /**
     * The condition is fulfilled when the hearing instrument's battery level is above the
     * specified parameter `minHIBatteryPercentage` in
     * [FirmwareUpdateService.checkFirmwareUpdate].
     */
    HI_BATTERY_LEVEL,

    /**
     * The condition is fulfilled when the mobile device's battery level is above the specified
     * parameter `minMobileBatteryPercentage` in [FirmwareUpdateService.checkFirmwareUpdate].
     */
    MOBILE_BATTERY_LEVEL
}
