/*
 * Turns the firmware update component's callbacks into the SDK's. Each builder takes the SDK
 * caller's callback and returns a component-typed callback that converts and forwards. Per-device
 * maps keep their serial-number keys. Each entry's ResponseResult goes through toAsyncResult,
 * which converts success values with a given lambda and failures with convertToSMError. Enum
 * states cross by constant name, so paired enums must keep matching names.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.UpdateState
import com.galvemex.firmwareupdate.model.firmwareavailability.UpdateMetadata
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.ConditionState
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateCondition
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConditionState
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateMetadata
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateReleaseSeverity
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateStage
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateState
import com.galvemex.mobilesdk.services.firmwareupdate.UpdateProgress
import kotlinx.coroutines.flow.FlowCollector

// The component's callbacks as the SDK's: its results and progress in the SDK's types, called
// where the component calls them.

internal fun updateStateCollector(service: FirmwareUpdateServiceImpl) = FlowCollector<Map<String, UpdateState>> { states ->
    service.updateState.value = states.mapValues { FirmwareUpdateState.valueOf(it.value.name) }
}

/**
 * Each device keeps its own result, so one device's failure leaves the other devices' successes
 * intact. Any HiBatteryLevel instance maps to HI_BATTERY_LEVEL, and whatever it carries is
 * dropped.
 */
internal fun checkRequirementsCallback(
    result: (Map<String, AsyncResult<Map<FirmwareUpdateCondition, FirmwareUpdateConditionState>, SMError>>) -> Unit,
): (Map<String, ResponseResult<Map<Condition, ConditionState>, FirmwareUpdateError>>) -> Unit = { results ->
    result(
        results.mapValues { (_, it) ->
            it.toAsyncResult { conditions ->
                conditions.entries.associate { (condition, state) ->
                    val sdkCondition = when (condition) {
                        is Condition.HiBatteryLevel -> FirmwareUpdateCondition.HI_BATTERY_LEVEL
                        Condition.MobileBatteryLevel -> FirmwareUpdateCondition.MOBILE_BATTERY_LEVEL
                    }
                    // valueOf throws IllegalArgumentException if the SDK's condition state enum
                    // lacks the component's name.
                    sdkCondition to FirmwareUpdateConditionState.valueOf(state.name)
                }
            }
        }
    )
}

/**
 * The success value is passed unchanged; only the wrapper and error types change.
 */
internal fun checkIfDevicesAreTrialDevicesCallback(
    result: (AsyncResult<Boolean, SMError>) -> Unit,
): (ResponseResult<Boolean, FirmwareUpdateError>) -> Unit = { result(it.toAsyncResult { isTrial -> isTrial }) }

/**
 * isHighSeverity becomes HIGH when true and NORMAL otherwise; availability and version pass
 * through as they are.
 */
internal fun checkUpdateAvailabilityCallback(
    result: (Map<String, AsyncResult<FirmwareUpdateMetadata, SMError>>) -> Unit,
): (Map<String, ResponseResult<UpdateMetadata, FirmwareUpdateError>>) -> Unit = { results ->
    result(
        results.mapValues { (_, it) ->
            it.toAsyncResult { metadata ->
                FirmwareUpdateMetadata(
                    metadata.isUpdateAvailable,
                    metadata.newFirmwareVersion,
                    if (metadata.isHighSeverity) FirmwareUpdateReleaseSeverity.HIGH else FirmwareUpdateReleaseSeverity.NORMAL,
                )
            }
        }
    )
}

/**
 * Each intermediate report becomes a stage map by serial number, plus the last changed device and
 * the unchanged total. A repeated serial number keeps its last stage, and stage names must exist
 * in FirmwareUpdateStage.
 */
internal fun ((UpdateProgress) -> Unit).createIntermediaryProgressObserver(): (com.galvemex.firmwareupdate.UpdateProgress) -> Unit =
    { progress ->
        this(
            UpdateProgress(
                progress.devicesProgress.associate { it.serialNumber to FirmwareUpdateStage.valueOf(it.currentStage.name) },
                progress.lastChange.serialNumber,
                progress.totalProgress,
            )
        )
    }

/**
 * The empty lambda returns Unit, so success becomes AsyncResult.Success(Unit) and failure carries
 * the converted error.
 */
internal fun ((AsyncResult<Unit, SMError>) -> Unit).createUpdateResultCallback(): (ResponseResult<Unit, FirmwareUpdateError>) -> Unit =
    { this(it.toAsyncResult { }) }

/**
 * Shared by every builder above: success values go through convert, and failures go through
 * convertToSMError from FirmwareUpdateConverters.
 */
private fun <T, R> ResponseResult<T, FirmwareUpdateError>.toAsyncResult(convert: (T) -> R): AsyncResult<R, SMError> =
    when (this) {
        is ResponseResult.Success -> AsyncResult.Success(convert(result))
        is ResponseResult.Failure -> AsyncResult.Failure(error.convertToSMError())
    }
