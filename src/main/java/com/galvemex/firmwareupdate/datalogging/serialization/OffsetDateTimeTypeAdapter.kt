/*
 * A Gson adapter that stores an OffsetDateTime as one string and parses it back to the same value.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.OffsetDateTime

/**
 * Writes an OffsetDateTime as its ISO-8601 text and reads it back.
 */
class OffsetDateTimeTypeAdapter : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {
    /**
     * toString keeps the offset, so the value read back has the same offset, not the reader's
     * zone.
     */
    override fun serialize(src: OffsetDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * Text not in ISO offset form makes parse throw DateTimeParseException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetDateTime =
        OffsetDateTime.parse(json.asString)
}
