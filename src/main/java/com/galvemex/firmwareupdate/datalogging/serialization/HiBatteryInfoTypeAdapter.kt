/*
 * Converts HiBatteryInfo between its two sealed subtypes and JSON objects tagged by a type field.
 * serialize picks a toJsonElement overload by subtype, and deserialize reads the tag and calls
 * toRechargeable or toNonRechargeable. Those readers expect exactly the keys the overloads write:
 * level for rechargeable batteries and state otherwise. The State is delegated to the Gson context
 * in both directions, so its JSON form depends on how Gson handles that type.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import java.lang.reflect.Type

class HiBatteryInfoTypeAdapter : JsonSerializer<HiBatteryInfo>, JsonDeserializer<HiBatteryInfo> {
    override fun serialize(
        src: HiBatteryInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return when (src) {
            is HiBatteryInfo.Rechargeable -> toJsonElement(src)
            is HiBatteryInfo.NonRechargeable -> toJsonElement(src, context)
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HiBatteryInfo {
        val jsonObject = json.asJsonObject
        // A missing type key throws inside asString, and any unknown tag throws
        // IllegalStateException.
        return when (val type = jsonObject.get("type").asString) {
            "rechargeable" -> toRechargeable(jsonObject)
            "nonRechargeable" -> toNonRechargeable(jsonObject, context)
            else -> throw IllegalStateException("Unexpected HiBatteryInfo type: $type")
        }
    }

    private fun toJsonElement(rechargeable: HiBatteryInfo.Rechargeable): JsonObject {
        return JsonObject().apply {
            addProperty("type", "rechargeable")
            addProperty("level", rechargeable.level)
        }
    }

    private fun toJsonElement(
        nonRechargeable: HiBatteryInfo.NonRechargeable,
        context: JsonSerializationContext
    ): JsonObject {
        return JsonObject().apply {
            addProperty("type", "nonRechargeable")
            add("state", context.serialize(nonRechargeable.state))
        }
    }

    private fun toRechargeable(jsonObject: JsonObject): HiBatteryInfo.Rechargeable {
        // level must be a JSON value that asInt can read as a number. A missing key throws a
        // NullPointerException.
        return HiBatteryInfo.Rechargeable(jsonObject.get("level").asInt)
    }

    private fun toNonRechargeable(
        jsonObject: JsonObject,
        context: JsonDeserializationContext
    ): HiBatteryInfo.NonRechargeable {
        // State is passed as a plain Class, with no TypeToken, because the type has no type
        // arguments to preserve.
        val state = context.deserialize<HiBatteryInfo.State>(
            jsonObject.get("state"),
            HiBatteryInfo.State::class.java
        )
        return HiBatteryInfo.NonRechargeable(state)
    }
}
