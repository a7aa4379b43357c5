/*
 * Holds one health scenario payload as a set of lists of schema records, each list filed under its
 * own versioned key. kotlinx.serialization builds the encoder and decoder from the annotations, so
 * the JSON keys come only from each @SerialName string and never from the Kotlin property names.
 * Renaming a property leaves the wire format as it is. Editing a key string, including its version
 * part, changes which JSON field that list reads and writes. No property depends on any other, and
 * the class runs no logic of its own.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes to
 * null, while a key given as an empty array decodes to an empty list, and callers can tell the two
 * apart. kotlinx Json leaves out default values when encoding unless encodeDefaults is set, so
 * with that setting off a null list writes no key at all. The data class equals and hashCode
 * compare all seventeen lists element by element.
 */
@Serializable
data class UseCaseHealthScenarioMobile (

	@SerialName("MobileSdk/UserInformation/0.1.0")
	val mobileSdkUserInformation010: List<SchemasMobileSdkUserInformation010>? = null,

	@SerialName("MobileSdk/HearingDeviceContext/0.1.1")
	val mobileSdkHearingDeviceContext011: List<SchemasMobileSdkHearingDeviceContext011>? = null,

	@SerialName("MobileSdk/Health/UsagePeriodUnixTimeOfBootTable/0.1.0")
	val mobileSdkHealthUsagePeriodUnixTimeOfBootTable010: List<SchemasMobileSdkHealthUsagePeriodUnixTimeOfBootTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingTimeTable/0.1.0")
	val mobileSdkHealthIntervalLoggingTimeTable010: List<SchemasMobileSdkHealthIntervalLoggingTimeTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingWalkingDistanceTable/0.1.0")
	val mobileSdkHealthIntervalLoggingWalkingDistanceTable010: List<SchemasMobileSdkHealthIntervalLoggingWalkingDistanceTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingStreamingTimeTable/0.1.0")
	val mobileSdkHealthIntervalLoggingStreamingTimeTable010: List<SchemasMobileSdkHealthIntervalLoggingStreamingTimeTable010>? = null,

	@SerialName("MobileSdk/Health/ChargingPeriodTimeTable/0.1.0")
	val mobileSdkHealthChargingPeriodTimeTable010: List<SchemasMobileSdkHealthChargingPeriodTimeTable010>? = null,

	@SerialName("MobileSdk/Health/HeartRateMeasurementsTable/0.1.0")
	val mobileSdkHealthHeartRateMeasurementsTable010: List<SchemasMobileSdkHealthHeartRateMeasurementsTable010>? = null,

	@SerialName("MobileSdk/Health/UsagePeriodDoubleTapTable/0.1.0")
	val mobileSdkHealthUsagePeriodDoubleTapTable010: List<SchemasMobileSdkHealthUsagePeriodDoubleTapTable010>? = null,

	@SerialName("MobileSdk/Health/UsagePeriodExerciseMinutesTable/0.1.0")
	val mobileSdkHealthUsagePeriodExerciseMinutesTable010: List<SchemasMobileSdkHealthUsagePeriodExerciseMinutesTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingRunningDistanceTable/0.1.0")
	val mobileSdkHealthIntervalLoggingRunningDistanceTable010: List<SchemasMobileSdkHealthIntervalLoggingRunningDistanceTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingAmbientClassificationTable/0.1.0")
	val mobileSdkHealthIntervalLoggingAmbientClassificationTable010: List<SchemasMobileSdkHealthIntervalLoggingAmbientClassificationTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingActivityTimeTable/0.1.0")
	val mobileSdkHealthIntervalLoggingActivityTimeTable010: List<SchemasMobileSdkHealthIntervalLoggingActivityTimeTable010>? = null,

	@SerialName("MobileSdk/Health/HeartRateMeasurementsTemperatureTable/0.1.0")
	val mobileSdkHealthHeartRateMeasurementsTemperatureTable010: List<SchemasMobileSdkHealthHeartRateMeasurementsTemperatureTable010>? = null,

	@SerialName("MobileSdk/Health/UsagePeriodTimeTable/0.1.0")
	val mobileSdkHealthUsagePeriodTimeTable010: List<SchemasMobileSdkHealthUsagePeriodTimeTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingEnergyExpenditureTable/0.1.0")
	val mobileSdkHealthIntervalLoggingEnergyExpenditureTable010: List<SchemasMobileSdkHealthIntervalLoggingEnergyExpenditureTable010>? = null,

	@SerialName("MobileSdk/Health/IntervalLoggingStepCountTable/0.1.0")
	val mobileSdkHealthIntervalLoggingStepCountTable010: List<SchemasMobileSdkHealthIntervalLoggingStepCountTable010>? = null
)
