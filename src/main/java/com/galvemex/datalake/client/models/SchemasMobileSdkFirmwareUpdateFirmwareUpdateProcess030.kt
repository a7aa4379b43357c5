/*
 * Describes one firmware update run as a JSON record. contextId, updateResult, fittingCountryCode,
 * updateStartDate and schemaId are required; every other field defaults to null, so decoding
 * tolerates their absence, and whether nulls are written depends on the Json instance's
 * encodeDefaults and explicitNulls settings. The UUID and OffsetDateTime fields are @Contextual
 * and need the Serializer module's adapters. The nested enums encode as their serial names, which
 * equal their value strings.
 */
package com.galvemex.datalake.client.models

import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One device's firmware update run as the update's analytics context records it: the device (by
 * context id), its versions and battery, the phone, and the outcome with its error.
 */
@Serializable
data class SchemasMobileSdkFirmwareUpdateFirmwareUpdateProcess030(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("UpdateResult")
    val updateResult: UpdateResult,
    @SerialName("FittingCountryCode")
    val fittingCountryCode: String,
    @SerialName("UpdateStartDate")
    @Contextual
    val updateStartDate: OffsetDateTime,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
    @SerialName("UpdateEndDate")
    @Contextual
    val updateEndDate: OffsetDateTime? = null,
    @SerialName("OldFirmwareVersion")
    val oldFirmwareVersion: String? = null,
    @SerialName("NewFirmwareVersion")
    val newFirmwareVersion: String? = null,
    /** Charge of a rechargeable hearing device, in percent. */
    @SerialName("HiBatteryLevel")
    val hiBatteryLevel: Int? = null,
    /** State of a non-rechargeable hearing device's battery. */
    @SerialName("HiBatteryState")
    val hiBatteryState: String? = null,
    @SerialName("ErrorType")
    val errorType: ErrorType? = null,
    /** The error's message with the device's serial number masked. */
    @SerialName("ErrorMessage")
    val errorMessage: String? = null,
    @SerialName("PhoneManufacturer")
    val phoneManufacturer: String? = null,
    @SerialName("PhoneModel")
    val phoneModel: String? = null,
    @SerialName("OsVersion")
    val osVersion: String? = null,
    @SerialName("NetworkType")
    val networkType: NetworkType? = null,
    @SerialName("MobileBatteryPercentage")
    val mobileBatteryPercentage: Float? = null,
    @SerialName("LanguageCode")
    val languageCode: String? = null,
) {
    /** Outside: an update that finished outside a run of the SDK. */
    @Serializable
    enum class UpdateResult(val value: String) {
        /**
         * updateResult is required, so every record carries one of these four outcomes.
         */
        @SerialName("Success") Success("Success"),
        @SerialName("Failure") Failure("Failure"),
        @SerialName("Terminated") Terminated("Terminated"),
        @SerialName("Outside") Outside("Outside");
    }

    /**
     * An unknown error string makes decoding throw, unless the Json instance coerces input values,
     * in which case the nullable field falls back to its null default.
     */
    @Serializable
    enum class ErrorType(val value: String) {
        @SerialName("InvalidAuthToken") InvalidAuthToken("InvalidAuthToken"),
        @SerialName("NoFirmwareLocally") NoFirmwareLocally("NoFirmwareLocally"),
        @SerialName("Network") Network("Network"),
        @SerialName("ConnectionFailure") ConnectionFailure("ConnectionFailure"),
        @SerialName("Generic") Generic("Generic"),
        @SerialName("DeviceConditionsUnsuitable") DeviceConditionsUnsuitable("DeviceConditionsUnsuitable"),
        @SerialName("DeviceBricked") DeviceBricked("DeviceBricked"),
        @SerialName("MinHiBatteryPercentageBelowThreshold") MinHiBatteryPercentageBelowThreshold("MinHiBatteryPercentageBelowThreshold"),
        @SerialName("MinMobileBatteryPercentageBelowThreshold") MinMobileBatteryPercentageBelowThreshold("MinMobileBatteryPercentageBelowThreshold");
    }

    @Serializable
    enum class NetworkType(val value: String) {
        @SerialName("Wifi") Wifi("Wifi"),
        @SerialName("Ethernet") Ethernet("Ethernet"),
        @SerialName("Cellular") Cellular("Cellular"),
        @SerialName("Other") Other("Other");
    }

    /**
     * Has one constant, so the schemaId field can only hold this version's path, and a record
     * naming any other schema version fails to decode.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        /**
         * The constant name spells out the path, with Slash and Period standing for / and the dot.
         */
        @SerialName("MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0") MobileSdkSlashFirmwareUpdateSlashFirmwareUpdateProcessSlash0Period3Period0("MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0");
    }
}
