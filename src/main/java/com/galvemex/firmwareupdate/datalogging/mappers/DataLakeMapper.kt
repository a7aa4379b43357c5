/*
 * Turns an AnalyticsUpdateContext into the data lake's completion JSON: a batch holding a single
 * process entry for the context's device. The entry's result follows the context's subtype, its
 * schema id is fixed, and its errorType is null when the context has no error. Only one battery
 * field is filled: the level for a rechargeable hearing instrument, the state name for a
 * non-rechargeable one, and neither otherwise. Phone fields and network type come from the phone
 * context, device fields from the device context. Each when is an expression with no else branch,
 * so a new subtype stops compilation until it is mapped.
 */
package com.galvemex.firmwareupdate.datalogging.mappers

import com.galvemex.datalake.client.infrastructure.JsonBuilderConfig
import com.galvemex.datalake.client.models.SchemasMobileSdkFirmwareUpdateFirmwareUpdateProcess030 as Process
import com.galvemex.datalake.client.models.TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.model.NetworkType
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import kotlinx.serialization.json.Json

/**
 * One Json instance, shared by all encodings and set up by the data-lake client's
 * JsonBuilderConfig.
 */
private val json = Json { JsonBuilderConfig(this) }

/**
 * The context as the data lake's firmware update completion payload: one process entry for the
 * device, its error message with the serial number masked.
 */
internal fun AnalyticsUpdateContext.toDataLakeJson(): String = json.encodeToString(
    TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion(
        mobileSdkFirmwareUpdateFirmwareUpdateProcess030 = listOf(
            Process(
                contextId = deviceContext.deviceContextId,
                updateResult = when (this) {
                    is AnalyticsUpdateContext.Success -> Process.UpdateResult.Success
                    is AnalyticsUpdateContext.Failure -> Process.UpdateResult.Failure
                    is AnalyticsUpdateContext.Terminate -> Process.UpdateResult.Terminated
                    is AnalyticsUpdateContext.Outside -> Process.UpdateResult.Outside
                },
                fittingCountryCode = deviceContext.fittingCountryCode,
                updateStartDate = deviceContext.updateStartDate,
                schemaId = Process.SchemaId.MobileSdkSlashFirmwareUpdateSlashFirmwareUpdateProcessSlash0Period3Period0,
                updateEndDate = deviceContext.updateEndDate,
                oldFirmwareVersion = deviceContext.oldFirmwareVersion,
                newFirmwareVersion = deviceContext.newFirmwareVersion,
                hiBatteryLevel = (deviceContext.batteryInfo as? HiBatteryInfo.Rechargeable)?.level,
                hiBatteryState = (deviceContext.batteryInfo as? HiBatteryInfo.NonRechargeable)?.state?.name,
                errorType = error?.toErrorType(),
                errorMessage = anonymizedErrorMessage,
                phoneManufacturer = phoneContext.phoneManufacturer,
                phoneModel = phoneContext.phoneModel,
                osVersion = phoneContext.osVersion,
                networkType = when (phoneContext.networkType) {
                    is NetworkType.Wifi -> Process.NetworkType.Wifi
                    is NetworkType.Ethernet -> Process.NetworkType.Ethernet
                    is NetworkType.Cellular -> Process.NetworkType.Cellular
                    is NetworkType.Other -> Process.NetworkType.Other
                },
                mobileBatteryPercentage = phoneContext.batteryPercentage,
                languageCode = phoneContext.languageCode,
            )
        )
    )
)

/**
 * Maps each FirmwareUpdateError subtype one to one onto the payload's error type. It is an
 * expression with no else branch, so each new FirmwareUpdateError subclass needs a case here
 * before the code compiles.
 */
private fun FirmwareUpdateError.toErrorType() = when (this) {
    is FirmwareUpdateError.InvalidAuthToken -> Process.ErrorType.InvalidAuthToken
    is FirmwareUpdateError.NoFirmwareLocally -> Process.ErrorType.NoFirmwareLocally
    is FirmwareUpdateError.Network -> Process.ErrorType.Network
    is FirmwareUpdateError.ConnectionFailure -> Process.ErrorType.ConnectionFailure
    is FirmwareUpdateError.Generic -> Process.ErrorType.Generic
    is FirmwareUpdateError.DeviceConditionsUnsuitable -> Process.ErrorType.DeviceConditionsUnsuitable
    is FirmwareUpdateError.DeviceBricked -> Process.ErrorType.DeviceBricked
    is FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold -> Process.ErrorType.MinHiBatteryPercentageBelowThreshold
    is FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold -> Process.ErrorType.MinMobileBatteryPercentageBelowThreshold
}
