/*
 * Models one exception log event as a kotlinx.serialization data class whose JSON keys are the
 * PascalCase names given in SerialName. The timestamp and memory figure are Contextual, so the
 * Json instance must have serializers registered for OffsetDateTime and BigDecimal, or encoding
 * and decoding fail. Dispatcher, RustBuildInfo and MemoryUsedMb default to null, so they may be
 * missing from input, while a missing required key makes decoding throw. SchemaId is nested so
 * that each payload names its own schema.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Blueprint for the ExceptionLog event.
 *
 * @param appInfo Contextual details of the current mobile app.
 * @param inBackground True if the current app is running in background, false otherwise.
 * @param deviceInfo Contextual details of the current device.
 * @param exceptionTimestamp Time when the exception occurred, including offset information.
 * @param type The exception type.
 * @param fullExceptionString The stringified full exception.
 * @param message Exception message.
 * @param threads The threads information.
 * @param dispatcher The dispatcher information.
 * @param rustBuildInfo The Rust build info.
 * @param memoryUsedMb The memory usage when the exception occurred in Mb.
 */
@Serializable
data class SchemasPegasiExceptionLog010(
    @SerialName(value = "AppInfo")
    val appInfo: SchemasPegasiExceptionLog010AppInfo,
    @SerialName(value = "InBackground")
    val inBackground: kotlin.Boolean,
    @SerialName(value = "DeviceInfo")
    val deviceInfo: SchemasPegasiExceptionLog010DeviceInfo,
    @Contextual
    @SerialName(value = "ExceptionTimestamp")
    val exceptionTimestamp: OffsetDateTime,
    @SerialName(value = "Type")
    val type: kotlin.String,
    @SerialName(value = "FullExceptionString")
    val fullExceptionString: kotlin.String,
    @SerialName(value = "Message")
    val message: kotlin.String,
    @SerialName(value = "Threads")
    val threads: kotlin.collections.List<SchemasPegasiExceptionLog010Threads>,
    @SerialName(value = "SchemaId")
    val schemaId: SchemasPegasiExceptionLog010.SchemaId,
    @SerialName(value = "Dispatcher")
    val dispatcher: ComponentsDispatcher010? = null,
    @SerialName(value = "RustBuildInfo")
    val rustBuildInfo: SchemasPegasiExceptionLog010RustBuildInfo? = null,
    @Contextual
    @SerialName(value = "MemoryUsedMb")
    val memoryUsedMb: BigDecimal? = null
) {
    /**
     * An enumeration.
     */
    @Serializable
    public enum class SchemaId(public val value: kotlin.String) {
        /**
         * This is the only SchemaId constant, so the SchemaId field always encodes as this string,
         * and decoding rejects any other text; value holds the same string for code that needs it
         * outside serialization.
         */
        @SerialName(value = "Pegasi/ExceptionLog/0.1.0") PegasiSlashExceptionLogSlash0Period1Period0("Pegasi/ExceptionLog/0.1.0");
    }
}
