/*
 * Models a batch of two optional event lists, each mapped to a JSON key that names a schema and
 * its version.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a JSON object missing either key still decodes.
 */
@Serializable
public data class TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion(
    @SerialName("MobileSdk/HearingDeviceContext/0.1.1")
    val mobileSdkHearingDeviceContext011: List<SchemasMobileSdkHearingDeviceContext011>? = null,
    @SerialName("MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0")
    val mobileSdkFirmwareUpdateFirmwareUpdateProcess030: List<SchemasMobileSdkFirmwareUpdateFirmwareUpdateProcess030>? = null,
)
