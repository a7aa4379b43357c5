/*
 * Converts AnalyticsUpdateContext values to and from Gson JSON objects and tags each one with a
 * "type" string so that the subtype can be recovered on reading. serialize dispatches on the
 * runtime subtype to one of four toJsonElement overloads. Each overload writes the tag and then
 * the nested device, phone and, where present, error objects through the Gson context. deserialize
 * reads the tag first and passes the object to the matching as* builder, which reads the nested
 * fields back through the context. The tag strings written and the tag strings matched must stay
 * identical, or a value cannot survive a round trip.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsDeviceContext
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsPhoneContext
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import java.lang.reflect.Type

internal class AnalyticsUpdateContextTypeAdapter :
    JsonSerializer<AnalyticsUpdateContext>,
    JsonDeserializer<AnalyticsUpdateContext> {
    /**
     * The when has no else branch, so it compiles only while every AnalyticsUpdateContext subtype
     * has a case; a new subtype needs a new toJsonElement overload here.
     */
    override fun serialize(
        src: AnalyticsUpdateContext,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is AnalyticsUpdateContext.Success -> toJsonElement(src, context)
        is AnalyticsUpdateContext.Failure -> toJsonElement(src, context)
        is AnalyticsUpdateContext.Terminate -> toJsonElement(src, context)
        is AnalyticsUpdateContext.Outside -> toJsonElement(src, context)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsUpdateContext {
        val jsonObject = json.asJsonObject
        // If the "type" key is absent, indexing yields null and this call throws before the when
        // is reached; an object or array value also makes asString throw.
        val type = jsonObject["type"].asString
        // For example, {"type":"failure", ...} goes to asFailure; any tag other than the four
        // written by the toJsonElement overloads throws IllegalStateException from error().
        return when (type) {
            "success" -> asSuccess(jsonObject, context)
            "outside" -> asOutside(jsonObject, context)
            "failure" -> asFailure(jsonObject, context)
            "terminate" -> asTerminate(jsonObject, context)
            else -> error("Unexpected AnalyticsUpdateContext type: $type")
        }
    }

    private fun asSuccess(jsonObject: JsonObject, context: JsonDeserializationContext) =
        AnalyticsUpdateContext.Success(
            deviceContext = context.deserialize(jsonObject["deviceContext"], AnalyticsDeviceContext::class.java),
            phoneContext = context.deserialize(jsonObject["phoneContext"], AnalyticsPhoneContext::class.java)
        )

    /**
     * Failure and Terminate read the same three fields; error is read with the declared
     * FirmwareUpdateError type, so the adapter the Gson instance holds for that type is used, as
     * on the writing side.
     */
    private fun asFailure(jsonObject: JsonObject, context: JsonDeserializationContext) =
        AnalyticsUpdateContext.Failure(
            deviceContext = context.deserialize(jsonObject["deviceContext"], AnalyticsDeviceContext::class.java),
            phoneContext = context.deserialize(jsonObject["phoneContext"], AnalyticsPhoneContext::class.java),
            error = context.deserialize(jsonObject["error"], FirmwareUpdateError::class.java)
        )

    private fun asTerminate(jsonObject: JsonObject, context: JsonDeserializationContext) =
        AnalyticsUpdateContext.Terminate(
            deviceContext = context.deserialize(jsonObject["deviceContext"], AnalyticsDeviceContext::class.java),
            phoneContext = context.deserialize(jsonObject["phoneContext"], AnalyticsPhoneContext::class.java),
            error = context.deserialize(jsonObject["error"], FirmwareUpdateError::class.java)
        )

    private fun asOutside(jsonObject: JsonObject, context: JsonDeserializationContext) =
        AnalyticsUpdateContext.Outside(
            deviceContext = context.deserialize(jsonObject["deviceContext"], AnalyticsDeviceContext::class.java),
            phoneContext = context.deserialize(jsonObject["phoneContext"], AnalyticsPhoneContext::class.java)
        )

    private fun toJsonElement(
        src: AnalyticsUpdateContext.Success,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        // The tag is written first only for readability of the output; deserialize looks every key
        // up by name, so key order does not matter.
        addProperty("type", "success")
        add("deviceContext", context.serialize(src.deviceContext))
        add("phoneContext", context.serialize(src.phoneContext))
    }

    private fun toJsonElement(
        src: AnalyticsUpdateContext.Failure,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("type", "failure")
        add("deviceContext", context.serialize(src.deviceContext))
        add("phoneContext", context.serialize(src.phoneContext))
        // Passing FirmwareUpdateError explicitly makes Gson choose the adapter by that declared
        // type rather than by the runtime class of src.error.
        add("error", context.serialize(src.error, FirmwareUpdateError::class.java))
    }

    private fun toJsonElement(
        src: AnalyticsUpdateContext.Terminate,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("type", "terminate")
        add("deviceContext", context.serialize(src.deviceContext))
        add("phoneContext", context.serialize(src.phoneContext))
        add("error", context.serialize(src.error, FirmwareUpdateError::class.java))
    }

    private fun toJsonElement(
        src: AnalyticsUpdateContext.Outside,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("type", "outside")
        add("deviceContext", context.serialize(src.deviceContext))
        add("phoneContext", context.serialize(src.phoneContext))
        add("error", context.serialize(src.error, FirmwareUpdateError::class.java))
    }
}
