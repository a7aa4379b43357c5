/*
 * Defines the SDK's error model: a sealed SMError hierarchy whose cases mostly carry a reason
 * object, nested sealed reason hierarchies for invalid requests, invalid arguments, device sets
 * and connection failures, and SMException, which carries an error when one is thrown. Each
 * SMError takes its message from its reason, so the reason's text is what callers see.
 */
package com.galvemex.mobilesdk.common

import com.galvemex.mobilesdk.services.common.Device
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateFailureReason
import com.galvemex.mobilesdk.services.pairing.PairingFailureReason

/** The errors the SDK reports; [message] describes the error. */
sealed class SMError(val message: String) {
    class InternalError(message: String = "") : SMError(message)
    /**
     * InvalidRequest uses its reason's message while InvalidArgument uses its reason's
     * description, because the two reason types name that field differently.
     */
    class InvalidRequest(val reason: InvalidRequestReason) : SMError(reason.message)
    class InvalidArgument(val reason: InvalidArgumentReason) : SMError(reason.description)
    /**
     * The reason carries no text, so the message is built from the serial number and the reason's
     * class name; for example, serial 1234 with GeneralFailure gives "Connection to 1234 failed:
     * GeneralFailure".
     */
    class ConnectionFailure(val device: Device, val reason: ConnectionFailureReason) :
        SMError("Connection to ${device.serialNumber} failed: ${reason.javaClass.simpleName}")
    class PairingFailure(val reason: PairingFailureReason) : SMError(reason.description)
    class FirmwareUpdateFailure(val reason: FirmwareUpdateFailureReason) : SMError(reason.description)
    /**
     * Has a fixed message and carries no reason.
     */
    class RequestCanceled : SMError("Request canceled")

    /**
     * Shows the case's simple class name with its message, for example RequestCanceled(Request
     * canceled).
     */
    override fun toString() = "${javaClass.simpleName}($message)"
}

/** Carries an [SMError] where the SDK throws. */
class SMException(val error: SMError) : Exception(error.toString())

/**
 * Reasons a request was refused, each with a free-text message.
 */
sealed class InvalidRequestReason(val message: String) {
    class InvalidState(message: String) : InvalidRequestReason(message)
    class Unsupported(message: String) : InvalidRequestReason(message)
    class UnsupportedForCrosDevice(message: String) : InvalidRequestReason(message)
    class Unavailable(message: String) : InvalidRequestReason(message)
}

sealed class InvalidArgumentReason(val description: String) {
    class DeviceInUse(message: String) : InvalidArgumentReason(message)
    class DeviceNotPaired(message: String) : InvalidArgumentReason(message)
    class InvalidDevice(message: String = "") : InvalidArgumentReason(message)
    /**
     * Takes its description from the nested InvalidDeviceSetReason's message.
     */
    class InvalidDeviceSet(val reason: InvalidDeviceSetReason) : InvalidArgumentReason(reason.message)
    class OutOfRange(message: String) : InvalidArgumentReason(message)
}

/**
 * Why a set of devices passed together is invalid: no device, differing binaural group ids, or too
 * many devices.
 */
sealed class InvalidDeviceSetReason(val message: String) {
    class NoDevice(message: String) : InvalidDeviceSetReason(message)
    class DifferentBinauralGroupId(message: String) : InvalidDeviceSetReason(message)
    class TooManyDevices(message: String) : InvalidDeviceSetReason(message)
}

/** Why the connection to a device failed. */
sealed class ConnectionFailureReason {
    /**
     * These are plain classes without fields, not objects, so two instances are never equal; tell
     * them apart with is checks.
     */
    class GeneralFailure : ConnectionFailureReason()
    class Cancelled : ConnectionFailureReason()
    class InvalidState : ConnectionFailureReason()
    class IncompatibleProtocol : ConnectionFailureReason()
    class PairingLostOnMobile : ConnectionFailureReason()
    class PairingLostOnRemoteDevice : ConnectionFailureReason()
    class ExclusiveConnectionAlreadyOpen : ConnectionFailureReason()
    class BluetoothAdapterTurnedOff : ConnectionFailureReason()
    class InsufficientAppPermissions : ConnectionFailureReason()
    class DeviceHearingSystemTypeCiBimodalHi : ConnectionFailureReason()
}
