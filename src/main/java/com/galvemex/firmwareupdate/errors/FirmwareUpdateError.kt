/*
 * Defines the sealed error family that every part of the update throws or reports, and the
 * conversion that wraps any other throwable into it. Each subclass fixes its own message and which
 * serial numbers it names. The data-lake mapper maps every subclass to an error type, so a new
 * subclass needs a case there.
 */
package com.galvemex.firmwareupdate.errors

import com.galvemex.firmwareupdate.connection.ConnectionFailureReason
import com.galvemex.firmwareupdate.requirements.model.Condition

/**
 * Errors of the firmware update. Each names the serial numbers of the devices it concerns; an
 * empty list concerns all devices of the update.
 */
sealed class FirmwareUpdateError(
    override val message: String,
    val serialNumberList: Collection<String?> = emptyList(),
    cause: Throwable? = null,
) : Exception(message, cause) {

    /**
     * The backend refused the token, or no token could be had.
     */
    class InvalidAuthToken(serialNumber: String? = null) :
        FirmwareUpdateError("Invalid auth token", listOfNotNull(serialNumber))

    /**
     * The local repository holds no firmware for the device.
     */
    class NoFirmwareLocally(val noAvailableFirmware: String, val serialNumber: String) :
        FirmwareUpdateError(noAvailableFirmware, listOf(serialNumber))

    /**
     * The backend could not be reached or answered with an error.
     */
    class Network(throwable: Error?, serialNumbers: Collection<String?>) :
        FirmwareUpdateError(throwable?.message ?: "Network error", serialNumbers, throwable) {
        /**
         * The same throwable as the exception's cause, typed as Error.
         */
        val error: Error? = throwable
    }

    /**
     * The message embeds the reason's text, as in "Connection failure: <reason>".
     */
    class ConnectionFailure(val reason: ConnectionFailureReason, serialNumber: String) :
        FirmwareUpdateError("Connection failure: $reason", listOf(serialNumber))

    /**
     * The conditions that keep each device from being updated.
     */
    class DeviceConditionsUnsuitable(val info: Map<DeviceInfo, Condition?>) :
        FirmwareUpdateError("Device conditions unsuitable: ${info.values}", info.keys)

    class DeviceBricked(val description: String, val serialNumber: String) :
        FirmwareUpdateError(description, listOf(serialNumber))

    /**
     * Names no serial number, so it concerns every device; a threshold of 20f reads "Hearing
     * instrument battery below 20.0%".
     */
    class MinHiBatteryPercentageBelowThreshold(val threshold: Float) :
        FirmwareUpdateError("Hearing instrument battery below $threshold%")

    class MinMobileBatteryPercentageBelowThreshold(val threshold: Float) :
        FirmwareUpdateError("Mobile battery below $threshold%")

    /**
     * The reason becomes both the message and the description; errorCondition defaults to empty
     * and is not part of the message.
     */
    class Generic(
        reason: String,
        serialNumbers: Collection<String> = emptyList(),
        val errorCondition: String = "",
        cause: Throwable? = null,
    ) : FirmwareUpdateError(reason, serialNumbers, cause) {
        /**
         * A Generic error that names one device by its serial number.
         */
        constructor(reason: String, deviceId: String) : this(reason, listOf(deviceId))

        val description: String = reason
    }
}

/**
 * A device in an error: its serial number.
 */
typealias DeviceInfo = String

/**
 * The error itself when it is a [FirmwareUpdateError]; any other throwable becomes a Generic error
 * of the device (none given: of all devices) with the throwable as its cause.
 */
internal fun Throwable.toFirmwareUpdateError(serialNumber: String?): FirmwareUpdateError =
    this as? FirmwareUpdateError
        ?: FirmwareUpdateError.Generic(message ?: toString(), listOfNotNull(serialNumber), cause = this)
