/*
 * Holds one batch of mobile SDK readout records as a serializable payload, with one optional list
 * per versioned table schema. Every list is nullable with a null default, so any subset of tables
 * can be sent or received; decoding a document that omits a table's key leaves that property null.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property's SerialName is the exact key on the wire, including its slash-separated path and
 * version suffix, so a Kotlin property can be renamed without changing the format, while any edit
 * to a SerialName string changes which key is read and written. A null list means the key was
 * absent, and an empty list means the key was present with no records. For example, decoding
 * {"MobileSdk/Health/UsagePeriodTimeTable/0.1.0": []} gives mobileSdkHealthUsagePeriodTimeTable010
 * an empty list and leaves the other thirteen properties null.
 */
@Serializable
data class TriggerBatchMdrPmsMobileMobileBackgroundHiReadout (
    @SerialName("MobileSdk/HearingDeviceContext/0.1.1") val mobileSdkHearingDeviceContext011: List<SchemasMobileSdkHearingDeviceContext011>? = null,
    @SerialName("MobileSdk/Monitoring/ExceptionLogBlobTable/0.1.0") val mobileSdkMonitoringExceptionLogBlobTable010: List<SchemasMobileSdkMonitoringExceptionLogBlobTable010>? = null,
    @SerialName("MobileSdk/Monitoring/EventLogTable/0.1.0") val mobileSdkMonitoringEventLogTable010: List<SchemasMobileSdkMonitoringEventLogTable010>? = null,
    @SerialName("MobileSdk/Monitoring/ExceptionLogTable/0.1.0") val mobileSdkMonitoringExceptionLogTable010: List<SchemasMobileSdkMonitoringExceptionLogTable010>? = null,
    @SerialName("MobileSdk/HearingDeviceLogging/IntervalLoggingHistogramNfeTable/0.1.0") val mobileSdkHearingDeviceLoggingIntervalLoggingHistogramNfeTable010: List<SchemasMobileSdkHearingDeviceLoggingIntervalLoggingHistogramNfeTable010>? = null,
    @SerialName("MobileSdk/HearingDeviceLogging/IntervalLoggingDirectionalityEngagementTable/0.1.0") val mobileSdkHearingDeviceLoggingIntervalLoggingDirectionalityEngagementTable010: List<SchemasMobileSdkHearingDeviceLoggingIntervalLoggingDirectionalityEngagementTable010>? = null,
    @SerialName("MobileSdk/HearingDeviceLogging/ProgramTransitionLogTable/0.1.0") val mobileSdkHearingDeviceLoggingProgramTransitionLogTable010: List<SchemasMobileSdkHearingDeviceLoggingProgramTransitionLogTable010>? = null,
    @SerialName("MobileSdk/HearingDeviceLogging/IntervalLoggingHistogramSnrTable/0.1.0") val mobileSdkHearingDeviceLoggingIntervalLoggingHistogramSnrTable010: List<SchemasMobileSdkHearingDeviceLoggingIntervalLoggingHistogramSnrTable010>? = null,
    @SerialName("MobileSdk/Health/UsagePeriodUnixTimeOfBootTable/0.1.0") val mobileSdkHealthUsagePeriodUnixTimeOfBootTable010: List<SchemasMobileSdkHealthUsagePeriodUnixTimeOfBootTable010>? = null,
    @SerialName("MobileSdk/Health/IntervalLoggingTimeTable/0.1.0") val mobileSdkHealthIntervalLoggingTimeTable010: List<SchemasMobileSdkHealthIntervalLoggingTimeTable010>? = null,
    @SerialName("MobileSdk/Health/IntervalLoggingStreamingTimeTable/0.1.0") val mobileSdkHealthIntervalLoggingStreamingTimeTable010: List<SchemasMobileSdkHealthIntervalLoggingStreamingTimeTable010>? = null,
    @SerialName("MobileSdk/Health/ChargingPeriodTimeTable/0.1.0") val mobileSdkHealthChargingPeriodTimeTable010: List<SchemasMobileSdkHealthChargingPeriodTimeTable010>? = null,
    @SerialName("MobileSdk/Health/IntervalLoggingAmbientClassificationTable/0.1.0") val mobileSdkHealthIntervalLoggingAmbientClassificationTable010: List<SchemasMobileSdkHealthIntervalLoggingAmbientClassificationTable010>? = null,
    @SerialName("MobileSdk/Health/UsagePeriodTimeTable/0.1.0") val mobileSdkHealthUsagePeriodTimeTable010: List<SchemasMobileSdkHealthUsagePeriodTimeTable010>? = null
)
