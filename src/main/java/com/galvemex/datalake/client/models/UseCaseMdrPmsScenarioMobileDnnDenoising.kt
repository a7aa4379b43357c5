/*
 * A kotlinx.serialization model for one use case's data, with one optional list of records per
 * versioned schema key, covering hearing-device context, device logging tables and health tables.
 * Each property reads or writes a JSON key such as "MobileSdk/Health/UsagePeriodTimeTable/0.1.0"
 * as a list of its matching schema type. Every property defaults to null, so a key missing from
 * the input decodes as null, while an empty JSON array decodes as an empty list. Callers can use
 * this to tell "not sent" apart from "sent with no rows".
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer matches fields by their SerialName strings, not by the Kotlin property
 * names, so a property can be renamed without changing the wire format. Editing a key string,
 * including its version suffix, changes which JSON field is read and written.
 */
@Serializable
data class UseCaseMdrPmsScenarioMobileDnnDenoising (

    @SerialName(value = "MobileSdk/HearingDeviceContext/0.1.1")
    val mobileSdkHearingDeviceContext011: kotlin.collections.List<SchemasMobileSdkHearingDeviceContext011>? = null,

    @SerialName(value = "MobileSdk/HearingDeviceLogging/IntervalLoggingHistogramNfeTable/0.1.0")
    val mobileSdkHearingDeviceLoggingIntervalLoggingHistogramNfeTable010: kotlin.collections.List<SchemasMobileSdkHearingDeviceLoggingIntervalLoggingHistogramNfeTable010>? = null,

    @SerialName(value = "MobileSdk/HearingDeviceLogging/IntervalLoggingDirectionalityEngagementTable/0.1.0")
    val mobileSdkHearingDeviceLoggingIntervalLoggingDirectionalityEngagementTable010: kotlin.collections.List<SchemasMobileSdkHearingDeviceLoggingIntervalLoggingDirectionalityEngagementTable010>? = null,

    @SerialName(value = "MobileSdk/HearingDeviceLogging/ProgramTransitionLogTable/0.1.0")
    val mobileSdkHearingDeviceLoggingProgramTransitionLogTable010: kotlin.collections.List<SchemasMobileSdkHearingDeviceLoggingProgramTransitionLogTable010>? = null,

    @SerialName(value = "MobileSdk/HearingDeviceLogging/IntervalLoggingHistogramSnrTable/0.1.0")
    val mobileSdkHearingDeviceLoggingIntervalLoggingHistogramSnrTable010: kotlin.collections.List<SchemasMobileSdkHearingDeviceLoggingIntervalLoggingHistogramSnrTable010>? = null,

    @SerialName(value = "MobileSdk/Health/UsagePeriodUnixTimeOfBootTable/0.1.0")
    val mobileSdkHealthUsagePeriodUnixTimeOfBootTable010: kotlin.collections.List<SchemasMobileSdkHealthUsagePeriodUnixTimeOfBootTable010>? = null,

    @SerialName(value = "MobileSdk/Health/IntervalLoggingTimeTable/0.1.0")
    val mobileSdkHealthIntervalLoggingTimeTable010: kotlin.collections.List<SchemasMobileSdkHealthIntervalLoggingTimeTable010>? = null,

    @SerialName(value = "MobileSdk/Health/IntervalLoggingStreamingTimeTable/0.1.0")
    val mobileSdkHealthIntervalLoggingStreamingTimeTable010: kotlin.collections.List<SchemasMobileSdkHealthIntervalLoggingStreamingTimeTable010>? = null,

    @SerialName(value = "MobileSdk/Health/ChargingPeriodTimeTable/0.1.0")
    val mobileSdkHealthChargingPeriodTimeTable010: kotlin.collections.List<SchemasMobileSdkHealthChargingPeriodTimeTable010>? = null,

    @SerialName(value = "MobileSdk/Health/IntervalLoggingAmbientClassificationTable/0.1.0")
    val mobileSdkHealthIntervalLoggingAmbientClassificationTable010: kotlin.collections.List<SchemasMobileSdkHealthIntervalLoggingAmbientClassificationTable010>? = null,

    @SerialName(value = "MobileSdk/Health/UsagePeriodTimeTable/0.1.0")
    val mobileSdkHealthUsagePeriodTimeTable010: kotlin.collections.List<SchemasMobileSdkHealthUsagePeriodTimeTable010>? = null
)
