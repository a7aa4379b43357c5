/*
 * Converts FirmwareUpdateError subtypes to and from flat Gson JSON objects tagged by an errorType
 * string. serialize dispatches on the sealed subtype to an overloaded toJsonElement, which writes
 * the tag plus that subtype's fields. deserialize reads the tag back and dispatches to the
 * matching as...Error builder. Nested values (serial number lists, the Error, the condition map)
 * go through the Gson context with the TypeToken fields, so whatever adapters Gson has for those
 * types apply on both sides. The tag strings written and the tag strings matched must be kept in
 * step by hand.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.galvemex.firmwareupdate.errors.DeviceInfo
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.requirements.model.Condition
import java.lang.reflect.Type

class FirmwareUpdateErrorTypeAdapter : JsonSerializer<FirmwareUpdateError>, JsonDeserializer<FirmwareUpdateError> {

    /**
     * Type tokens are built once per adapter instance and shared by both directions, so generic
     * list and map types keep their type arguments, which a plain Class object would erase.
     */
    private val listOfStringsType = object : TypeToken<List<String?>?>() {}.type
    /**
     * The map's keys are DeviceInfo objects, so how they appear in JSON depends on Gson's map-key
     * handling, not on this class.
     */
    private val mapOfDeviceToConditionType = object : TypeToken<MutableMap<DeviceInfo, Condition?>>() {}.type
    private val errorType = object : TypeToken<Error?>() {}.type
    override fun serialize(
        src: FirmwareUpdateError,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else and compiles only because it covers every sealed subtype, so a new
        // subtype fails compilation here until a branch is added. deserialize has no such check,
        // and the new tag must be added there as well.
        return when (src) {
            is FirmwareUpdateError.InvalidAuthToken -> toJsonElement(src, context)
            is FirmwareUpdateError.NoFirmwareLocally -> toJsonElement(src)
            is FirmwareUpdateError.Network -> toJsonElement(src, context)
            is FirmwareUpdateError.ConnectionFailure -> toJsonElement(src, context)
            is FirmwareUpdateError.Generic -> toJsonElement(src, context)
            is FirmwareUpdateError.DeviceConditionsUnsuitable -> toJsonElement(src, context)
            is FirmwareUpdateError.DeviceBricked -> toJsonElement(src)
            is FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold -> toJsonElement(src)
            is FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold -> toJsonElement(src)
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FirmwareUpdateError {
        val jsonObject = json.asJsonObject
        // A missing errorType key makes get return null, and asString then throws before any
        // branch runs. An unknown tag throws IllegalStateException. No branch exists for
        // ConnectionFailure, because it is written with the generic tag.
        return when (val type = jsonObject.get("errorType").asString) {
            "invalidAuthToken" -> asInvalidAuthTokenError(jsonObject, context)
            "noFirmwareLocally" -> asNoFirmwareLocallyError(jsonObject)
            "network" -> asNetworkError(jsonObject, context)
            "generic" -> asGenericError(jsonObject, context)
            "deviceConditionsUnsuitable" -> asDeviceConditionsUnsuitableError(jsonObject, context)
            "deviceBricked" -> asDeviceBrickedError(jsonObject)
            "minHiBatteryThreshold" -> asMinHiBatteryPercentageBelowThresholdError(jsonObject)
            "minMobileBatteryThreshold" -> asMinMobileBatteryPercentageBelowThresholdError(jsonObject)
            else -> throw IllegalStateException("Unexpected error type: $type")
        }
    }

    private fun asInvalidAuthTokenError(
        jsonObject: JsonObject,
        context: JsonDeserializationContext
    ): FirmwareUpdateError.InvalidAuthToken {
        val jsonSerialNumberList = jsonObject.get("serialNumbers")
        val serialNumberList = context.deserialize<List<String>>(jsonSerialNumberList, listOfStringsType)
        // Only the first serial number survives: a written list ["A", "B"] comes back as
        // InvalidAuthToken("A"), and an empty list gives null.
        return FirmwareUpdateError.InvalidAuthToken(serialNumberList.firstOrNull())
    }

    private fun asNoFirmwareLocallyError(jsonObject: JsonObject): FirmwareUpdateError.NoFirmwareLocally {
        // The JSON key is message, but toJsonElement fills it from noAvailableFirmware, so the two
        // must stay paired. Either key missing throws a NullPointerException from asString.
        val message = jsonObject.get("message").asString
        val serialNumber = jsonObject.get("serialNumber").asString
        return FirmwareUpdateError.NoFirmwareLocally(message, serialNumber)
    }

    private fun asNetworkError(
        jsonObject: JsonObject,
        context: JsonDeserializationContext
    ): FirmwareUpdateError.Network {
        val jsonThrowable = jsonObject.get("error")
        // The write side omits the error key when the Error is null, which is why the result here
        // is declared nullable.
        val throwable: Error? = context.deserialize(jsonThrowable, errorType)

        val jsonSerialNumbers = jsonObject.get("serialNumbers")
        val serialNumbers: Collection<String?> = context.deserialize(jsonSerialNumbers, listOfStringsType)

        return FirmwareUpdateError.Network(throwable, serialNumbers)
    }

    private fun asGenericError(
        jsonObject: JsonObject,
        context: JsonDeserializationContext
    ): FirmwareUpdateError.Generic {
        // description is required here; a missing key throws a NullPointerException from asString.
        val description = jsonObject.get("description").asString

        val jsonSerialNumbers = jsonObject.get("serialNumbers")
        val serialNumbers: Collection<String> = context.deserialize(jsonSerialNumbers, listOfStringsType)

        return FirmwareUpdateError.Generic(description, serialNumbers)
    }

    private fun asDeviceConditionsUnsuitableError(
        jsonObject: JsonObject,
        context: JsonDeserializationContext
    ): FirmwareUpdateError.DeviceConditionsUnsuitable {
        val jsonConditions = jsonObject.get("conditions")
        // This uses the same map type token as the write side, so keys and values go through the
        // same Gson adapters in both directions.
        val conditions: Map<DeviceInfo, Condition?> =
            context.deserialize(jsonConditions, mapOfDeviceToConditionType)
        return FirmwareUpdateError.DeviceConditionsUnsuitable(conditions)
    }

    private fun asDeviceBrickedError(jsonObject: JsonObject): FirmwareUpdateError.DeviceBricked {
        val description = jsonObject.get("description").asString
        val serialNumber = jsonObject.get("serialNumber").asString
        return FirmwareUpdateError.DeviceBricked(description, serialNumber)
    }

    private fun asMinHiBatteryPercentageBelowThresholdError(jsonObject: JsonObject): FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold {
        // threshold is read as a Float, matching the numeric property written by the corresponding
        // toJsonElement.
        return FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold(jsonObject.get("threshold").asFloat)
    }

    private fun asMinMobileBatteryPercentageBelowThresholdError(jsonObject: JsonObject): FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold {
        return FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold(jsonObject.get("threshold").asFloat)
    }

    private fun toJsonElement(
        error: FirmwareUpdateError.InvalidAuthToken,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "invalidAuthToken")
            add("serialNumbers", context.serialize(error.serialNumberList))
        }
    }

    private fun toJsonElement(error: FirmwareUpdateError.NoFirmwareLocally): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "noFirmwareLocally")
            addProperty("serialNumber", error.serialNumber)
            addProperty("message", error.noAvailableFirmware)
        }
    }

    private fun toJsonElement(
        error: FirmwareUpdateError.Network,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // asNetworkError never reads this message key, so it exists only in the written JSON.
            addProperty("message", error.error?.message)
            addProperty("errorType", "network")
            add("serialNumbers", context.serialize(error.serialNumberList))
            error.error?.let {
                // errorType is passed explicitly so that the same Error type token is used here as
                // on the read side.
                add("error", context.serialize(it, errorType))
            }
        }
    }

    private fun toJsonElement(
        error: FirmwareUpdateError.Generic,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "generic")
            add("serialNumbers", context.serialize(error.serialNumberList))
            addProperty("description", error.description)
        }
    }

    private fun toJsonElement(
        error: FirmwareUpdateError.ConnectionFailure,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // ConnectionFailure reuses the generic tag and key layout, with its message stored as
            // description. After a round trip it therefore comes back as a Generic error with the
            // same serial numbers and that message as its description.
            addProperty("errorType", "generic")
            add("serialNumbers", context.serialize(error.serialNumberList))
            addProperty("description", error.message)
        }
    }

    private fun toJsonElement(
        error: FirmwareUpdateError.DeviceConditionsUnsuitable,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "deviceConditionsUnsuitable")
            // The explicit Map<DeviceInfo, Condition?> declaration lines the value up with
            // mapOfDeviceToConditionType before serialization.
            val conditions: Map<DeviceInfo, Condition?> = error.info
            add("conditions", context.serialize(conditions, mapOfDeviceToConditionType))
        }
    }

    private fun toJsonElement(error: FirmwareUpdateError.DeviceBricked): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "deviceBricked")
            addProperty("serialNumber", error.serialNumber)
            addProperty("description", error.description)
        }
    }

    private fun toJsonElement(error: FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "minHiBatteryThreshold")
            // Both battery threshold variants share the threshold key and differ only in their
            // tag.
            addProperty("threshold", error.threshold)
        }
    }

    private fun toJsonElement(error: FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold): JsonElement {
        return JsonObject().apply {
            addProperty("errorType", "minMobileBatteryThreshold")
            addProperty("threshold", error.threshold)
        }
    }
}
