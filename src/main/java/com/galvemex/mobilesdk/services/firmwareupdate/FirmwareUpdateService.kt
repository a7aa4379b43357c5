package com.galvemex.mobilesdk.services.firmwareupdate

import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult

/**
 * The firmware update of a set of paired devices. Results are keyed by the devices' serial
 * numbers; each result callback is called once.
 */
interface FirmwareUpdateService : Disposable {
    /** The update state of each device, by serial number. */
    val updateState: Observable<Map<String, FirmwareUpdateState>>

    /** Whether each device's battery and the phone's are charged enough for an update. */
    fun checkRequirements(result: (Map<String, AsyncResult<Map<FirmwareUpdateCondition, FirmwareUpdateConditionState>, SMError>>) -> Unit)

    /** Whether any of the devices is a trial device. */
    fun checkIfDevicesAreTrialDevices(result: (AsyncResult<Boolean, SMError>) -> Unit)

    /** Whether a newer firmware is available for each device. */
    fun checkUpdateAvailability(result: (Map<String, AsyncResult<FirmwareUpdateMetadata, SMError>>) -> Unit)

    /**
     * Updates the devices' firmware, reporting each stage done; fails with
     * [SMError.FirmwareUpdateFailure]. It should not be called again before it completes.
     */
    fun update(progress: (UpdateProgress) -> Unit, result: (AsyncResult<Unit, SMError>) -> Unit)
}
