/*
 * Gson deserializer that turns a server JSON object into an ApiResponseResult by checking which
 * marker key it carries. Bodies with firmwareUpdateId or availability become Success of the
 * matching model, unless toChinookError finds an error result. Bodies with errorCode or dateTime
 * become GenericError, and anything else throws. The models are parsed with a separate Gson
 * instance. The default instance lacks this adapter, so parsing them does not loop back here.
 */
package com.galvemex.firmwareupdate.network

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import java.lang.reflect.Type

class ApiResponseAdapter(
    private val gson: Gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .create()
) : JsonDeserializer<ApiResponseResult<*>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ApiResponseResult<Any>  {
        // asJsonObject throws IllegalStateException for arrays or primitives, before any key is
        // checked.
        val jsonObject: JsonObject = json.asJsonObject

        // Keys are tested in this order, so a body holding both firmwareUpdateId and availability
        // is read as NewFirmwareUpdateData.
        return when {
            // New Firmware Update Data
            jsonObject.has("firmwareUpdateId") -> {
                toChinookError(jsonObject)
                    ?: ApiResponseResult.Success(gson.fromJson(json, NewFirmwareUpdateData::class.java))
            }

            // Firmware Update Availability
            jsonObject.has("availability") -> {
                toChinookError(jsonObject)
                    ?: ApiResponseResult.Success(gson.fromJson(json, FirmwareUpdateAvailability::class.java))
            }

            // Failure
            jsonObject.has("errorCode") -> {
                val errorCode = jsonObject.get("errorCode").asInt
                ApiResponseResult.GenericError(errorCode, FirmwareUpdateError.Network(null, emptyList()))
            }

            // A body matched only by dateTime gets the fixed code 500.
            jsonObject.has("dateTime") -> {
                ApiResponseResult.GenericError(code = 500, error = FirmwareUpdateError.Network(null, emptyList()))
            }

            else -> {
                throw JsonParseException("Unknown JSON structure")
            }
        }
    }

    private fun toChinookError(jsonObject: JsonObject): ApiResponseResult.ChinookError? {
        // Only a resultCode of "Error" counts, so a missing resultCode gives null and thus
        // Success. Even with "Error", a missing or JSON-null errorCodes also yields null.
        return if (jsonObject.get("resultCode")?.asString != ApiResponseResult.ChinookError.ResultCode.ERROR.value) {
            null
        } else {
            jsonObject.get("errorCodes")
                ?.takeUnless { it.isJsonNull }
                ?.asJsonArray
                ?.map { it.asString }
                ?.let { ApiResponseResult.ChinookError(it) }
        }
    }
}
