/*
 * Declares the checks a service runs before it starts, with four of them: the service must be
 * stopped, its devices must have been added without error, it must have devices, and none may be
 * bimodal. The observables are read when validate() is called; the device set of
 * HasDevicesStartServiceValidator is the one given at construction. Every refusal is logged at
 * debug level and returned as a failure.
 */
package com.galvemex.mobilesdk.services.common.internal.startservicevalidator

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.HearingSystemType
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.common.internal.DisposableServiceImpl

/** A check run before a service starts; a failure is the start's result. */
internal interface StartServiceValidator {
    fun validate(): Result<Unit, SMError>
}

/**
 * Logs the error's message at debug level under getTAG of the given object, then returns it as a
 * failure, so every validator refuses the same way.
 */
private fun refuse(logger: Logger, validator: Any, error: SMError): Result<Unit, SMError> {
    logger.debug(getTAG(validator), error.message)
    return Result.Failure(error)
}

/** Only a stopped service starts. */
internal class ServiceStateStartServiceValidator(
    private val serviceState: Observable<ServiceState>,
    private val logger: Logger
) : StartServiceValidator {
    /**
     * Any state other than STOPPED refuses, and the message names the current state.
     */
    override fun validate(): Result<Unit, SMError> =
        if (serviceState.value == ServiceState.STOPPED) Result.Success(Unit)
        else refuse(logger, this, SMError.InvalidRequest(InvalidRequestReason.InvalidState("The service is ${serviceState.value}.")))
}

/** A service whose devices could not be added does not start. */
internal class DevicesAddedStartServiceValidator(
    private val hadErrorAddingDevice: Observable<Boolean>,
    private val logger: Logger
) : StartServiceValidator {
    /**
     * The flag is read at each call; true refuses with an internal error rather than an invalid
     * request.
     */
    override fun validate(): Result<Unit, SMError> =
        if (!hadErrorAddingDevice.value) Result.Success(Unit)
        else refuse(logger, this, SMError.InternalError("The devices could not be added to the service."))
}

/** A service made without devices does not start. */
internal class HasDevicesStartServiceValidator(
    private val devices: Set<PairedDevice>,
    private val service: DisposableServiceImpl
) : StartServiceValidator {
    /**
     * Uses the set given at construction, and logs through the service's logger under the
     * service's tag, because this validator has no logger of its own.
     */
    override fun validate(): Result<Unit, SMError> =
        if (devices.isNotEmpty()) Result.Success(Unit)
        else refuse(service.logger, service, SMError.InvalidRequest(InvalidRequestReason.InvalidState("The service has no devices.")))
}

/** Bimodal hearing systems are not supported. */
internal class NoBimodalHearingTypeStartServiceValidator(
    private val devices: Observable<Set<PairedDevice>>,
    private val logger: Logger
) : StartServiceValidator {
    /**
     * An empty set passes here, since none() is true on an empty set; emptiness is left to
     * HasDevicesStartServiceValidator.
     */
    override fun validate(): Result<Unit, SMError> =
        if (devices.value.none { it.hearingSystemType == HearingSystemType.BIMODAL }) Result.Success(Unit)
        else refuse(logger, this, SMError.InvalidRequest(InvalidRequestReason.Unsupported("Bimodal devices are not supported.")))
}
