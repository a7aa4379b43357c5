/*
 * Models one batch payload as a single object whose properties are each a list of records of a
 * distinct schema type. The serializer that the kotlinx.serialization plugin generates for the
 * class reads and writes it. Each property is bound to a wire key through @SerialName. The key
 * keeps the version suffix with underscores, so "fswFittingLogHearingDeviceOptionsStartup_0_1_1"
 * fills fswFittingLogHearingDeviceOptionsStartup011. The properties are private vals, so the
 * generated equals and hashCode and the hand-written toString are how an instance's contents are
 * seen.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@ConsistentCopyVisibility
@Serializable
data class TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed internal constructor(
    @SerialName(value = "fswFittingLogHearingDeviceDataLogging_0_1_0") private val fswFittingLogHearingDeviceDataLogging010 : List<SchemasFswFittingLogHearingDeviceDataLogging010>,
    @SerialName(value = "fswFittingLogFittingSessionHistory_0_1_0") private val fswFittingLogFittingSessionHistory010 : List<SchemasFswFittingLogFittingSessionHistory010>,
    @SerialName(value = "fswFittingLogHearingDevice_0_2_0") private val fswFittingLogHearingDevice020 : List<SchemasFswFittingLogHearingDevice020>,
    @SerialName(value = "fswFittingLogPatient_0_1_0") private val fswFittingLogPatient010 : List<SchemasFswFittingLogPatient010>,
    @SerialName(value = "fswFittingLogFittingSession_0_3_0") private val fswFittingLogFittingSession030 : List<SchemasFswFittingLogFittingSession030>,
    @SerialName(value = "fswFittingLogHearingDeviceDataLoggingProgram_0_1_0") private val fswFittingLogHearingDeviceDataLoggingProgram010 : List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationTinnitusBalance_0_1_0") private val fswFittingLogFittingSideConfigurationTinnitusBalance010 : List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>,
    @SerialName(value = "fswFittingLogFittingSideEffectiveDiagnostics_0_1_0") private val fswFittingLogFittingSideEffectiveDiagnostics010 : List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>,
    @SerialName(value = "fswFittingLogHearingDeviceRechargeable_0_2_0") private val fswFittingLogHearingDeviceRechargeable020 : List<SchemasFswFittingLogHearingDeviceRechargeable020>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationGlobalCompression_0_1_0") private val fswFittingLogFittingSideConfigurationGlobalCompression010 : List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationFittingMode_0_1_0") private val fswFittingLogFittingSideConfigurationFittingMode010 : List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationUnitronAcclimatization_0_1_0") private val fswFittingLogFittingSideConfigurationUnitronAcclimatization010 : List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationAcclimatization_0_1_0") private val fswFittingLogFittingSideConfigurationAcclimatization010 : List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationGainLevel_V2_0_1_0") private val fswFittingLogFittingSideConfigurationGainLevelV2010 : List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationAppliedAcousticCoupling_0_1_0") private val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010 : List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationFittingFormula_0_1_0") private val fswFittingLogFittingSideConfigurationFittingFormula010 : List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationOcclusionCompensation_0_1_0") private val fswFittingLogFittingSideConfigurationOcclusionCompensation010 : List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>,
    @SerialName(value = "fswFittingLogFittingSideEffectiveAcousticParameters_0_1_0") private val fswFittingLogFittingSideEffectiveAcousticParameters010 : List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>,
    @SerialName(value = "fswFittingLogFittingSideTargetDisplayCurves_0_1_0") private val fswFittingLogFittingSideTargetDisplayCurves010 : List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationProgramActiveVent_0_1_0") private val fswFittingLogFittingSideConfigurationProgramActiveVent010 : List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationProgramSoundRecover2_0_1_0") private val fswFittingLogFittingSideConfigurationProgramSoundRecover2010 : List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationProgramEqControl_0_1_0") private val fswFittingLogFittingSideConfigurationProgramEqControl010 : List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>,
    @SerialName(value = "fswFittingLogFittingSideConfigurationProgramTinnitusBalance_0_1_0") private val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010 : List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>,
    @SerialName(value = "fswFittingLogFittingSideProgramResponseDisplayCurves_V2_0_1_0") private val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010 : List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>,
    @SerialName(value = "fswFittingLogFittingSideProgramProgramInfo_0_1_0") private val fswFittingLogFittingSideProgramProgramInfo010 : List<SchemasFswFittingLogFittingSideProgramProgramInfo010>,
    @SerialName(value = "fswFittingLogFittingSideProgramProgramResponse_V2_0_1_0") private val fswFittingLogFittingSideProgramProgramResponseV2010 : List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsVolumeControl_0_1_0") private val fswFittingLogHearingDeviceOptionsVolumeControl010 : List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsTapControl_0_1_0") private val fswFittingLogHearingDeviceOptionsTapControl010 : List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsAcousticAcknowledgment_0_1_0") private val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010 : List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsButtonControl_0_1_0") private val fswFittingLogHearingDeviceOptionsButtonControl010 : List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsBluetooth_0_1_0") private val fswFittingLogHearingDeviceOptionsBluetooth010 : List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsStartup_0_1_1") private val fswFittingLogHearingDeviceOptionsStartup011 : List<SchemasFswFittingLogHearingDeviceOptionsStartup011>,
    @SerialName(value = "fswFittingLogHearingDeviceOptionsVolumeQuickSync_0_1_0") private val fswFittingLogHearingDeviceOptionsVolumeQuickSync010 : List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>
) {
    // Builds the text by hand in the form name=value, using the Kotlin property names rather than
    // the @SerialName wire keys. For example, it prints
    // fswFittingLogFittingSideConfigurationGainLevelV2010 where the wire key is
    // fswFittingLogFittingSideConfigurationGainLevel_V2_0_1_0. Each value is rendered through
    // List.toString, which brackets its elements' own toString output. An empty list therefore
    // prints as [], and a list of two records prints as [a, b]. The length of the result grows
    // with the number of records held.
    override fun toString(): String {
        // Joins the pieces with +, giving
        // TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed(name=[...], ..., name=[...]).
        // Every entry ends with ", " except the last, which is followed directly by the closing
        // parenthesis. When adding, removing or reordering an entry, keep the separator on every
        // piece except the final one so the result has no trailing comma.
        return "TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed(" +
                "fswFittingLogHearingDeviceDataLogging010=$fswFittingLogHearingDeviceDataLogging010, " +
                "fswFittingLogFittingSessionHistory010=$fswFittingLogFittingSessionHistory010, " +
                "fswFittingLogHearingDevice020=$fswFittingLogHearingDevice020, " +
                "fswFittingLogPatient010=$fswFittingLogPatient010, " +
                "fswFittingLogFittingSession030=$fswFittingLogFittingSession030, " +
                "fswFittingLogHearingDeviceDataLoggingProgram010=$fswFittingLogHearingDeviceDataLoggingProgram010, " +
                "fswFittingLogFittingSideConfigurationTinnitusBalance010=$fswFittingLogFittingSideConfigurationTinnitusBalance010, " +
                "fswFittingLogFittingSideEffectiveDiagnostics010=$fswFittingLogFittingSideEffectiveDiagnostics010, " +
                "fswFittingLogHearingDeviceRechargeable020=$fswFittingLogHearingDeviceRechargeable020, " +
                "fswFittingLogFittingSideConfigurationGlobalCompression010=$fswFittingLogFittingSideConfigurationGlobalCompression010, " +
                "fswFittingLogFittingSideConfigurationFittingMode010=$fswFittingLogFittingSideConfigurationFittingMode010, " +
                "fswFittingLogFittingSideConfigurationUnitronAcclimatization010=$fswFittingLogFittingSideConfigurationUnitronAcclimatization010, " +
                "fswFittingLogFittingSideConfigurationAcclimatization010=$fswFittingLogFittingSideConfigurationAcclimatization010, " +
                "fswFittingLogFittingSideConfigurationGainLevelV2010=$fswFittingLogFittingSideConfigurationGainLevelV2010, " +
                "fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010=$fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010, " +
                "fswFittingLogFittingSideConfigurationFittingFormula010=$fswFittingLogFittingSideConfigurationFittingFormula010, " +
                "fswFittingLogFittingSideConfigurationOcclusionCompensation010=$fswFittingLogFittingSideConfigurationOcclusionCompensation010, " +
                "fswFittingLogFittingSideEffectiveAcousticParameters010=$fswFittingLogFittingSideEffectiveAcousticParameters010, " +
                "fswFittingLogFittingSideTargetDisplayCurves010=$fswFittingLogFittingSideTargetDisplayCurves010, " +
                "fswFittingLogFittingSideConfigurationProgramActiveVent010=$fswFittingLogFittingSideConfigurationProgramActiveVent010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundRecover2010=$fswFittingLogFittingSideConfigurationProgramSoundRecover2010, " +
                "fswFittingLogFittingSideConfigurationProgramEqControl010=$fswFittingLogFittingSideConfigurationProgramEqControl010, " +
                "fswFittingLogFittingSideConfigurationProgramTinnitusBalance010=$fswFittingLogFittingSideConfigurationProgramTinnitusBalance010, " +
                "fswFittingLogFittingSideProgramResponseDisplayCurvesV2010=$fswFittingLogFittingSideProgramResponseDisplayCurvesV2010, " +
                "fswFittingLogFittingSideProgramProgramInfo010=$fswFittingLogFittingSideProgramProgramInfo010, " +
                "fswFittingLogFittingSideProgramProgramResponseV2010=$fswFittingLogFittingSideProgramProgramResponseV2010, " +
                "fswFittingLogHearingDeviceOptionsVolumeControl010=$fswFittingLogHearingDeviceOptionsVolumeControl010, " +
                "fswFittingLogHearingDeviceOptionsTapControl010=$fswFittingLogHearingDeviceOptionsTapControl010, " +
                "fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010=$fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010, " +
                "fswFittingLogHearingDeviceOptionsButtonControl010=$fswFittingLogHearingDeviceOptionsButtonControl010, " +
                "fswFittingLogHearingDeviceOptionsBluetooth010=$fswFittingLogHearingDeviceOptionsBluetooth010, " +
                "fswFittingLogHearingDeviceOptionsStartup011=$fswFittingLogHearingDeviceOptionsStartup011, " +
                "fswFittingLogHearingDeviceOptionsVolumeQuickSync010=$fswFittingLogHearingDeviceOptionsVolumeQuickSync010, " +
                "fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010=$fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010, " +
                "fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010=$fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010, " +
                "fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020=$fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020, " +
                "fswFittingLogFittingSideDiagnosticsAbrMeasurement010=$fswFittingLogFittingSideDiagnosticsAbrMeasurement010, " +
                "fswFittingLogFittingSideDiagnosticsInSituMeasurement010=$fswFittingLogFittingSideDiagnosticsInSituMeasurement010, " +
                "fswFittingLogFittingSideDiagnosticsStandardMeasurement010=$fswFittingLogFittingSideDiagnosticsStandardMeasurement010, " +
                "fswFittingLogFittingSideRealEarMeasurementsRecd010=$fswFittingLogFittingSideRealEarMeasurementsRecd010, " +
                "fswFittingLogFittingSideRealEarMeasurementsReug010=$fswFittingLogFittingSideRealEarMeasurementsReug010, " +
                "fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010=$fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010, " +
                "fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010=$fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020=$fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010, " +
                "fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010=$fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010, " +
                "fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010=$fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010, " +
                "fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010=$fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010, " +
                "fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010=$fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010" +
                ")"
    }
}
