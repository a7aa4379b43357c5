/*
 * Converts Condition values to and from JSON for Gson and stores a "conditionType" tag so that
 * deserialize can pick the subtype. HiBatteryLevel writes its batteryInfo through the context,
 * while MobileBatteryLevel is written as the tag alone and read back as the MobileBatteryLevel
 * object itself.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.Condition.HiBatteryLevel
import com.galvemex.firmwareupdate.requirements.model.Condition.MobileBatteryLevel
import java.lang.reflect.Type

internal class ConditionTypeAdapter :
    JsonSerializer<Condition>,
    JsonDeserializer<Condition> {
    /**
     * There is no else branch, so adding a Condition subtype stops this from compiling until it
     * gets a case here and a matching tag in deserialize.
     */
    override fun serialize(src: Condition, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        when (src) {
            is HiBatteryLevel -> toJsonElement(src, context)
            is MobileBatteryLevel -> toJsonElement(src)
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Condition {
        val jsonObject = json.asJsonObject
        // A missing "conditionType" key gives null and this line throws; an unknown tag reaches
        // error() and throws IllegalStateException.
        val conditionType: String = jsonObject["conditionType"].asString
        return when {
            conditionType == "hiBatteryLevel" -> jsonObject.toHiBatteryLevel(context)
            conditionType == "mobileBatteryLevel" -> MobileBatteryLevel
            else -> error("Unexpected condition: $conditionType")
        }
    }

    private fun toJsonElement(src: HiBatteryLevel, context: JsonSerializationContext) =
        JsonObject().apply {
            addProperty("conditionType", "hiBatteryLevel")
            // The batteryInfo is serialized with the declared HiBatteryInfo type, which is the
            // same type toHiBatteryLevel passes when reading it back.
            add("batteryInfo", context.serialize(src.batteryInfo, HiBatteryInfo::class.java))
        }

    private fun toJsonElement(src: MobileBatteryLevel) = JsonObject().apply {
        addProperty("conditionType", "mobileBatteryLevel")
    }

    private fun JsonObject.toHiBatteryLevel(
        context: JsonDeserializationContext
    ) = HiBatteryLevel(
        batteryInfo = context.deserialize(this["batteryInfo"], HiBatteryInfo::class.java)
    )
}
