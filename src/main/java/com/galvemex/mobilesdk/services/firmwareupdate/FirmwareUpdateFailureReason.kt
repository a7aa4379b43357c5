package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * Reasons a firmware check or update can fail. Sealed, so a `when` over it must cover every
 * subclass. Only InvalidAuthToken, Network, NoFirmwareLocally and DeviceBricked fall back to a
 * default message; the rest require the caller to pass one.
 */
sealed class FirmwareUpdateFailureReason(val description: String = "") {

    /**
     * Not possible to check/update the hearing instrument due to missing token or server side reject.
     */
    class InvalidAuthToken(message: String = "") : FirmwareUpdateFailureReason(message)

    /**
     * Generic failure.
     *
     * @param message error message
     */
    class Generic(message: String) : FirmwareUpdateFailureReason(message)

    /**
     * Not possible to check/update the hearing instrument due to missing internet connectivity.
     */
    class Network(message: String = "Internet connectivity lost") : FirmwareUpdateFailureReason(message)

    /**
     * Not possible to check/update the hearing instrument due to missing locally required files.
     */
    class NoFirmwareLocally(message: String = "No available firmware locally") : FirmwareUpdateFailureReason(message)

    /**
     * Device is bricked.
     */
    class DeviceBricked(message: String = "Device is bricked. Please contact your local HCP") : FirmwareUpdateFailureReason(message)

    /**
     * The device to be updated is currently in use by another service
     */
    class DeviceInUseByOtherService(message: String) : FirmwareUpdateFailureReason(message)

    /**
     * Device conditions are unsuitable for performing a firmware update
     *
     * @param message detailed description
     */
    class DeviceConditionsUnsuitable(message: String) : FirmwareUpdateFailureReason(message)

    /**
     * The battery level of the mobile device is below threshold. Keeping the mobile
     * device charged should prevent this error.
     *
     * @param message detailed description
     */
    class MinMobileBatteryPercentageBelowThreshold(message: String) : FirmwareUpdateFailureReason(message)

    /**
     * The battery level of the hearing device is below threshold. Keeping the hearing
     * device charged should prevent this error.
     *
     * @param message detailed description
     */
    class MinHIBatteryPercentageBelowThreshold(message: String) : FirmwareUpdateFailureReason(message)
}
