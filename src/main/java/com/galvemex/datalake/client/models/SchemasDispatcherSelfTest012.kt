/*
 * Maps one record to JSON through kotlinx.serialization, with each property bound to a capitalized
 * key by SerialName. The UUID, OffsetDateTime and BigDecimal properties are marked Contextual, so
 * a serializer for each must be registered in the Json SerializersModule before encoding or
 * decoding.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default are required, so decoding fails when their key is missing; the
 * three nullable properties default to null and may be absent.
 */
@Serializable
public data class SchemasDispatcherSelfTest012(
    @SerialName("Id")
    @Contextual
    val id: UUID,
    @SerialName("Timestamp")
    @Contextual
    val timestamp: OffsetDateTime,
    @SerialName("Duration")
    val duration: String,
    @SerialName("Boolean")
    val boolean: Boolean,
    @SerialName("NumberInteger")
    val numberInteger: Int,
    @SerialName("NumberLong")
    val numberLong: Long,
    @SerialName("NumberFloat")
    val numberFloat: Float,
    @SerialName("NumberDouble")
    val numberDouble: Double,
    @SerialName("NumberDecimal")
    @Contextual
    val numberDecimal: BigDecimal,
    @SerialName("Data")
    val data: SchemasDispatcherSelfTest012DataClass,
    @SerialName("ArrayOfData")
    val arrayOfData: List<SchemasDispatcherSelfTest012DataClass>,
    @SerialName("Email")
    val email: String,
    @SerialName("OpenDictionary")
    val openDictionary: Map<String, String>,
    @SerialName("Enum")
    val enum: Enum,
    @SerialName("NewTextProperty")
    val newTextProperty: String,
    @SerialName("NewNumberProperty")
    val newNumberProperty: Int,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
    @SerialName("Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,
    @SerialName("OptionalTimestamp")
    @Contextual
    val optionalTimestamp: OffsetDateTime? = null,
    @SerialName("OptionalGuid")
    @Contextual
    val optionalGuid: UUID? = null,
) {
    /**
     * The JSON text comes from SerialName, not from value, and decoding fails on any string that
     * matches no constant.
     */
    @Serializable
    public enum class Enum(public val value: String) {
        @SerialName("ValueA")
        ValueA("ValueA"),
        
        @SerialName("ValueB")
        ValueB("ValueB"),
        
        @SerialName("ValueC")
        ValueC("ValueC")
    }
    
    @Serializable
    public enum class SchemaId(public val value: String) {
        /**
         * Because this is the only constant, decoding fails for any other schema id string.
         */
        @SerialName("Dispatcher/SelfTest/0.1.2")
        DispatcherSlashSelfTestSlash0Period1Period2("Dispatcher/SelfTest/0.1.2")
    }
}
