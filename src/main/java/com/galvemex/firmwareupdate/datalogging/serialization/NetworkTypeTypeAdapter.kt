/*
 * Maps NetworkType to a JSON object whose type field names the variant, adding networkName only
 * for Other. Wifi, Ethernet and Cellular are single objects, so deserialize hands back those same
 * instances rather than constructing new ones. Other is rebuilt from its stored name.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galvemex.firmwareupdate.model.NetworkType
import java.lang.reflect.Type

class NetworkTypeTypeAdapter : JsonSerializer<NetworkType>, JsonDeserializer<NetworkType> {

    override fun serialize(
        src: NetworkType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()

        val type = when (src) {
            is NetworkType.Wifi -> "wifi"
            is NetworkType.Ethernet -> "ethernet"
            is NetworkType.Cellular -> "cellular"
            is NetworkType.Other -> "other"
        }
        jsonObject.addProperty("type", type)

        // Only Other carries data, so the other three are written as the tag alone, for example
        // {"type":"wifi"}.
        if (src is NetworkType.Other) {
            jsonObject.addProperty("networkName", src.networkName)
        }

        return jsonObject
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkType {
        val jsonObject = json.asJsonObject
        val type = jsonObject.get("type").asString

        return when (type) {
            "wifi" -> NetworkType.Wifi
            "ethernet" -> NetworkType.Ethernet
            "cellular" -> NetworkType.Cellular
            "other" -> {
                // networkName is required for the other tag; a missing key throws inside asString.
                val networkName = jsonObject.get("networkName").asString
                NetworkType.Other(networkName)
            }

            else -> throw IllegalStateException("Unexpected NetworkType: $type")
        }
    }

}
