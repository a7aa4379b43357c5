/*
 * Supplies kotlinx.serialization adapters for BigDecimal, UUID and OffsetDateTime through one
 * SerializersModule; a Json instance must be built with kotlinxSerializationAdapters for
 * @Contextual fields of these types to resolve, otherwise encoding them throws a
 * SerializationException.
 */
package com.galvemex.datalake.client.infrastructure

import java.math.BigDecimal
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule

/**
 * Serializers for the types the models mark @Contextual: UUIDs and dates as ISO-8601 text,
 * decimals as JSON numbers with every digit kept.
 */
object Serializer {
    val kotlinxSerializationAdapters: SerializersModule = SerializersModule {
        contextual(BigDecimal::class, BigDecimalAdapter)
        contextual(UUID::class, UUIDAdapter)
        contextual(OffsetDateTime::class, OffsetDateTimeAdapter)
    }

    private object BigDecimalAdapter : KSerializer<BigDecimal> {
        override val descriptor = PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.DOUBLE)

        /**
         * With a JsonEncoder the plain-string digits go out as an unquoted number, e.g. 1E+3
         * becomes 1000 and 0.10 keeps its trailing zero; other encoders get the same text as a
         * string.
         */
        @OptIn(ExperimentalSerializationApi::class)
        override fun serialize(encoder: Encoder, value: BigDecimal) =
            if (encoder is JsonEncoder) encoder.encodeJsonElement(JsonUnquotedLiteral(value.toPlainString()))
            else encoder.encodeString(value.toPlainString())

        /**
         * content is the element's text whether it was quoted or not, so both 12.5 and "12.5"
         * decode; text BigDecimal cannot parse throws NumberFormatException.
         */
        override fun deserialize(decoder: Decoder): BigDecimal =
            BigDecimal(if (decoder is JsonDecoder) decoder.decodeJsonElement().jsonPrimitive.content else decoder.decodeString())
    }

    private object UUIDAdapter : KSerializer<UUID> {
        override val descriptor = PrimitiveSerialDescriptor("java.util.UUID", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())
        /**
         * UUID.fromString throws IllegalArgumentException on malformed text.
         */
        override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())
    }

    private object OffsetDateTimeAdapter : KSerializer<OffsetDateTime> {
        override val descriptor = PrimitiveSerialDescriptor("java.time.OffsetDateTime", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: OffsetDateTime) =
            encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        /**
         * Parsing requires an offset such as +02:00 or Z; text without one throws
         * DateTimeParseException.
         */
        override fun deserialize(decoder: Decoder): OffsetDateTime =
            OffsetDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
