/*
 * Carries one batch of fitting-session records as a kotlinx.serialization model, with one optional
 * list for each of 33 record kinds. Every field is a nullable list that defaults to null, so a
 * batch can hold any subset of the kinds and leave the rest absent. The fields are private and no
 * accessors are declared here, so the values are written and read through the generated
 * serializer. Each element type must itself have a serializer, or the plugin rejects the class at
 * compile time. Null means the kind is absent, while an empty list means it is present with no
 * records.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/**
 * The plugin generates a serializer that uses each property name as its key, since no SerialName
 * annotations are present. Because every property has a default, decoding treats all keys as
 * optional. For example, {"fswFittingLogPatient010": []} decodes with that field as an empty list
 * and the other 32 fields as null. With the default Json configuration, encoding leaves out
 * properties that still equal their null default, so a round trip keeps absent kinds absent. The
 * default configuration also rejects an unknown key, so a payload with an extra field fails to
 * decode.
 */
@Serializable
class TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed(

    private val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>? = null,

    private val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>? = null,

    private val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>? = null,

    private val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>? = null,

    private val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>? = null,

    private val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>? = null,

    private val fswFittingLogFittingSideConfigurationTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>? = null,

    private val fswFittingLogFittingSideEffectiveDiagnostics010: List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>? = null,

    private val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>? = null,

    private val fswFittingLogFittingSideConfigurationGlobalCompression010: List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>? = null,

    private val fswFittingLogFittingSideConfigurationFittingMode010: List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>? = null,

    private val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>? = null,

    private val fswFittingLogFittingSideConfigurationAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>? = null,

    private val fswFittingLogFittingSideConfigurationGainLevelV2010: List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>? = null,

    private val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>? = null,

    private val fswFittingLogFittingSideConfigurationFittingFormula010: List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>? = null,

    private val fswFittingLogFittingSideConfigurationOcclusionCompensation010: List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>? = null,

    private val fswFittingLogFittingSideEffectiveAcousticParameters010: List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>? = null,

    private val fswFittingLogFittingSideTargetDisplayCurves010: List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>? = null,

    private val fswFittingLogFittingSideConfigurationProgramActiveVent010: List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>? = null,

    private val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>? = null,

    private val fswFittingLogFittingSideConfigurationProgramEqControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>? = null,

    private val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>? = null,

    private val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>? = null,

    private val fswFittingLogFittingSideProgramProgramInfo010: List<SchemasFswFittingLogFittingSideProgramProgramInfo010>? = null,

    private val fswFittingLogFittingSideProgramProgramResponseV2010: List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>? = null,

    private val fswFittingLogHearingDeviceOptionsVolumeControl010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>? = null,

    private val fswFittingLogHearingDeviceOptionsTapControl010: List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>? = null,

    private val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>? = null,

    private val fswFittingLogHearingDeviceOptionsButtonControl010: List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>? = null,

    private val fswFittingLogHearingDeviceOptionsBluetooth010: List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>? = null,

    private val fswFittingLogHearingDeviceOptionsStartup011: List<SchemasFswFittingLogHearingDeviceOptionsStartup011>? = null,

    private val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>? = null,
)
