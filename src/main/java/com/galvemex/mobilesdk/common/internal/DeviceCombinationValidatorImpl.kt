/*
 * Checks a requested set of paired devices before a service instance is built for them, throwing
 * SMException with an InvalidArgument error at the first rule that fails. validate runs the size,
 * pairing and group checks in validateDeviceSet, then the in-use check against the caller's
 * services map. Every failure goes through logAndThrowInvalidArgumentReason, so each rejection is
 * logged at error level before it is thrown. The serviceDescription field is state set at the
 * start of each validation and read by the errorMessage lambda.
 */
package com.galvemex.mobilesdk.common.internal

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidDeviceSetReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import java.lang.ref.WeakReference

internal class DeviceCombinationValidatorImpl(
    private val logger: Logger,
    private val pairedDeviceStorage: PairedDeviceStorage
) : DeviceCombinationValidator {

    // Builds the error message for the service currently being validated
    private val errorMessage = { errorDescription: String ->
        "Device combination invalid for the $serviceDescription, reason: $errorDescription"
    }

    /**
     * Set by validateDeviceSet on each call and read by errorMessage, so errorMessage must not run
     * before validateDeviceSet has set it once, or the lateinit access throws.
     */
    private lateinit var serviceDescription: String

    override fun <T : Disposable> validate(
        devices: Set<PairedDevice>,
        serviceDescription: String,
        services: MutableMap<Set<PairedDevice>, WeakReference<T>>,
        blockEmptyDevicesList: Boolean
    ) {
        // Check device set against requirements
        validateDeviceSet(serviceDescription, devices, blockEmptyDevicesList)
        // Devices already used by another instance of the service are not valid
        validateServicesUsingDevices(services, devices, serviceDescription)
    }

    private fun validateDeviceSet(
        serviceDescription: String,
        devices: Set<PairedDevice>,
        blockEmptyDevicesList: Boolean
    ) {
        this.serviceDescription = serviceDescription
        // One snapshot of the paired devices is read here and used for both the log line and the
        // pairing checks below.
        val pairedDevices = pairedDeviceStorage.pairedDevices.value

        logger.debug(
            TAG,
            "Validating devices: ${devices.map { it.serialNumber }} for $serviceDescription. PairedDevices: ${pairedDevices.map { it.serialNumber }}"
        )

        // Branches on count: 0 passes only when blockEmptyDevicesList is false, 1 must be paired,
        // 2 must be paired and share a binaural group, and 3 or more is always rejected as
        // TooManyDevices.
        when (devices.size) {
            0 -> {
                if (blockEmptyDevicesList) {
                    logAndThrowInvalidDeviceSetReason(
                        InvalidDeviceSetReason.NoDevice(errorMessage(ErrorDescription.NO_DEVICE.description))
                    )
                }
            }
            1 -> {
                checkAndThrowIfContainsUnpairedDevices(pairedDevices, devices)
            }
            2 -> {
                // The pairing check runs first, so a pair containing an unpaired device reports
                // DeviceNotPaired rather than DifferentBinauralGroupId.
                checkAndThrowIfContainsUnpairedDevices(pairedDevices, devices)

                if (!areInTheSameGroup(devices)) {
                    logAndThrowInvalidDeviceSetReason(
                        InvalidDeviceSetReason.DifferentBinauralGroupId(
                            errorMessage("${ErrorDescription.DEVICES_NOT_ON_SAME_GROUP.description}${devices.joinToString { "(${it.serialNumber}, ${it.binauralGroupId})" }}")
                        )
                    )
                }
            }
            else -> {
                logAndThrowInvalidDeviceSetReason(
                    InvalidDeviceSetReason.TooManyDevices(
                        errorMessage("too many devices (${devices.size})")
                    )
                )
            }
        }
    }

    private fun <T : Disposable> validateServicesUsingDevices(
        services: MutableMap<Set<PairedDevice>, WeakReference<T>>,
        devices: Set<PairedDevice>,
        serviceDescription: String
    ) {
        // Runs after validateDeviceSet, so an empty set allowed by blockEmptyDevicesList still
        // reaches this check; the success line below is logged only when no rule has thrown.
        if (services.isUsingSubsetOfDevices(devices)) {
            logAndThrowInvalidArgumentReason(
                InvalidArgumentReason.DeviceInUse(
                    errorMessage(ErrorDescription.DEVICE_IN_USE.description)
                )
            )
        }

        logger.debug(
            TAG,
            "Device combination valid for $serviceDescription, number of devices passed: ${devices.size}"
        )
    }

    private fun logAndThrowInvalidDeviceSetReason(invalidDeviceSetReason: InvalidDeviceSetReason) {
        logAndThrowInvalidArgumentReason(
            InvalidArgumentReason.InvalidDeviceSet(invalidDeviceSetReason)
        )
    }

    /**
     * Never returns: it logs the reason's description at error level and always throws, so code
     * after a call to it in the same branch does not run.
     */
    private fun logAndThrowInvalidArgumentReason(invalidArgumentReason: InvalidArgumentReason) {
        logger.error(TAG, invalidArgumentReason.description)
        throw SMException(
            SMError.InvalidArgument(
                invalidArgumentReason
            )
        )
    }

    private fun checkAndThrowIfContainsUnpairedDevices(
        pairedDevices: Set<PairedDevice>,
        devices: Set<PairedDevice>
    ) {
        // Keeps the requested devices missing from the paired snapshot, tested with the paired
        // set's contains; requesting A and B with only A paired names just B in the error.
        val unpairedDevices = devices.filterNot {
            pairedDevices.contains(it)
        }.toSet()
        if (unpairedDevices.isNotEmpty()) {
            val errorMessage =
                errorMessage("${ErrorDescription.UNPAIRED_DEVICES.description}: ${unpairedDevices.joinBySerialNumber()}")
            logAndThrowInvalidArgumentReason(
                InvalidArgumentReason.DeviceNotPaired(errorMessage)
            )
        }
    }

    private fun areInTheSameGroup(devices: Set<PairedDevice>) =
        devices.all {
            // Every device needs a non-null binauralGroupId equal to the first device's: ids 7 and
            // 7 pass, 7 and 8 fail, and null with null also fails.
            it.binauralGroupId != null && it.binauralGroupId == devices.first().binauralGroupId
        }

    private enum class ErrorDescription(val description: String) {
        DEVICE_IN_USE("device in use by another instance of the service"),
        DEVICES_NOT_ON_SAME_GROUP("devices do not belong to the same group"),
        NO_DEVICE("no devices selected"),
        UNPAIRED_DEVICES("unpaired devices")
    }
}
