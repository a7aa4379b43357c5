/*
 * Holds one set of fitting-log records grouped by kind, with each kind kept as its own list of a
 * schema type, so the whole group can be encoded and decoded as a single object by
 * kotlinx.serialization. Data enters only through the constructor or the generated deserializer.
 * Because each constructor property is a private val with no public getter, data leaves only
 * through serialization or toString. The class reassigns none of its properties after
 * construction, but each list is only as fixed as the List instance passed in.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

@Serializable
class UseCaseMdrPmsScenarioFeatureUsage(
    private val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>,
    private val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>,
    private val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>,
    private val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>,
    private val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>,
    private val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>,
    private val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>,
    private val fswFittingLogFittingSideConfigurationGlobalCompression010: List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>,
    private val fswFittingLogFittingSideConfigurationFittingMode010: List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>,
    private val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>,
    private val fswFittingLogFittingSideConfigurationAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>,
    private val fswFittingLogFittingSideConfigurationGainLevelV2010: List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>,
    private val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>,
    private val fswFittingLogFittingSideConfigurationFittingFormula010: List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>,
    private val fswFittingLogFittingSideConfigurationTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>,
    private val fswFittingLogFittingSideConfigurationOcclusionCompensation010: List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>,
    private val fswFittingLogFittingSideEffectiveAcousticParameters010: List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>,
    private val fswFittingLogFittingSideEffectiveDiagnostics010: List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>,
    private val fswFittingLogFittingSideTargetDisplayCurves010: List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>,
    private val fswFittingLogFittingSideConfigurationProgramActiveVent010: List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>,
    private val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>,
    private val fswFittingLogFittingSideConfigurationProgramEqControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>,
    private val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>,
    private val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>,
    private val fswFittingLogFittingSideProgramProgramInfo010: List<SchemasFswFittingLogFittingSideProgramProgramInfo010>,
    private val fswFittingLogFittingSideProgramProgramResponseV2010: List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>,
    private val fswFittingLogHearingDeviceOptionsVolumeControl010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>,
    private val fswFittingLogHearingDeviceOptionsTapControl010: List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>,
    private val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>,
    private val fswFittingLogHearingDeviceOptionsButtonControl010: List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>,
    private val fswFittingLogHearingDeviceOptionsBluetooth010: List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>,
    private val fswFittingLogHearingDeviceOptionsStartup011: List<SchemasFswFittingLogHearingDeviceOptionsStartup011>,
    private val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>,
) {
    // This is not a data class, so the text would otherwise be the default identity form, and
    // equals and hashCode stay identity-based. Here the text is a name=value list in which each
    // value is the List's own rendering. For example, an empty list prints as
    // fswFittingLogPatient010=[], and a two-element list prints as [a, b], built from each
    // element's toString. Every element of every list is expanded, so the text grows with the
    // payload. Adding a constructor property changes this text only if a matching segment is also
    // added to this concatenation.
    override fun toString(): String = "UseCaseMdrPmsScenarioFeatureUsage(" +
        "fswFittingLogHearingDeviceDataLogging010=$fswFittingLogHearingDeviceDataLogging010, " +
        "fswFittingLogHearingDeviceRechargeable020=$fswFittingLogHearingDeviceRechargeable020, " +
        "fswFittingLogFittingSessionHistory010=$fswFittingLogFittingSessionHistory010, " +
        "fswFittingLogHearingDevice020=$fswFittingLogHearingDevice020, " +
        "fswFittingLogPatient010=$fswFittingLogPatient010, " +
        "fswFittingLogFittingSession030=$fswFittingLogFittingSession030, " +
        "fswFittingLogHearingDeviceDataLoggingProgram010=$fswFittingLogHearingDeviceDataLoggingProgram010, " +
        "fswFittingLogFittingSideConfigurationGlobalCompression010=" +
        "$fswFittingLogFittingSideConfigurationGlobalCompression010, " +
        "fswFittingLogFittingSideConfigurationFittingMode010=$fswFittingLogFittingSideConfigurationFittingMode010, " +
        "fswFittingLogFittingSideConfigurationUnitronAcclimatization010=" +
        "$fswFittingLogFittingSideConfigurationUnitronAcclimatization010, " +
        "fswFittingLogFittingSideConfigurationAcclimatization010=$fswFittingLogFittingSideConfigurationAcclimatization010, " +
        "fswFittingLogFittingSideConfigurationGainLevelV2010=$fswFittingLogFittingSideConfigurationGainLevelV2010, " +
        "fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010=" +
        "$fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010, " +
        "fswFittingLogFittingSideConfigurationFittingFormula010=$fswFittingLogFittingSideConfigurationFittingFormula010, " +
        "fswFittingLogFittingSideConfigurationTinnitusBalance010=$fswFittingLogFittingSideConfigurationTinnitusBalance010, " +
        "fswFittingLogFittingSideConfigurationOcclusionCompensation010=" +
        "$fswFittingLogFittingSideConfigurationOcclusionCompensation010, " +
        "fswFittingLogFittingSideEffectiveAcousticParameters010=$fswFittingLogFittingSideEffectiveAcousticParameters010, " +
        "fswFittingLogFittingSideEffectiveDiagnostics010=$fswFittingLogFittingSideEffectiveDiagnostics010, " +
        "fswFittingLogFittingSideTargetDisplayCurves010=$fswFittingLogFittingSideTargetDisplayCurves010, " +
        "fswFittingLogFittingSideConfigurationProgramActiveVent010=" +
        "$fswFittingLogFittingSideConfigurationProgramActiveVent010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundRecover2010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundRecover2010, " +
        "fswFittingLogFittingSideConfigurationProgramEqControl010=$fswFittingLogFittingSideConfigurationProgramEqControl010, " +
        "fswFittingLogFittingSideConfigurationProgramTinnitusBalance010=" +
        "$fswFittingLogFittingSideConfigurationProgramTinnitusBalance010, " +
        "fswFittingLogFittingSideProgramResponseDisplayCurvesV2010=" +
        "$fswFittingLogFittingSideProgramResponseDisplayCurvesV2010, " +
        "fswFittingLogFittingSideProgramProgramInfo010=$fswFittingLogFittingSideProgramProgramInfo010, " +
        "fswFittingLogFittingSideProgramProgramResponseV2010=$fswFittingLogFittingSideProgramProgramResponseV2010, " +
        "fswFittingLogHearingDeviceOptionsVolumeControl010=$fswFittingLogHearingDeviceOptionsVolumeControl010, " +
        "fswFittingLogHearingDeviceOptionsTapControl010=$fswFittingLogHearingDeviceOptionsTapControl010, " +
        "fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010=" +
        "$fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010, " +
        "fswFittingLogHearingDeviceOptionsButtonControl010=$fswFittingLogHearingDeviceOptionsButtonControl010, " +
        "fswFittingLogHearingDeviceOptionsBluetooth010=$fswFittingLogHearingDeviceOptionsBluetooth010, " +
        "fswFittingLogHearingDeviceOptionsStartup011=$fswFittingLogHearingDeviceOptionsStartup011, " +
        "fswFittingLogHearingDeviceOptionsVolumeQuickSync010=$fswFittingLogHearingDeviceOptionsVolumeQuickSync010, " +
        "fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010=" +
        "$fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010, " +
        "fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010=" +
        "$fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010, " +
        "fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020=" +
        "$fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020, " +
        "fswFittingLogFittingSideDiagnosticsAbrMeasurement010=$fswFittingLogFittingSideDiagnosticsAbrMeasurement010, " +
        "fswFittingLogFittingSideDiagnosticsInSituMeasurement010=$fswFittingLogFittingSideDiagnosticsInSituMeasurement010, " +
        "fswFittingLogFittingSideDiagnosticsStandardMeasurement010=" +
        "$fswFittingLogFittingSideDiagnosticsStandardMeasurement010, " +
        "fswFittingLogFittingSideRealEarMeasurementsRecd010=$fswFittingLogFittingSideRealEarMeasurementsRecd010, " +
        "fswFittingLogFittingSideRealEarMeasurementsReug010=$fswFittingLogFittingSideRealEarMeasurementsReug010, " +
        "fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010=" +
        "$fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010, " +
        "fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010=" +
        "$fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010, " +
        "fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010=" +
        "$fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010, " +
        "fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010=" +
        "$fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010, " +
        "fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010=" +
        "$fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010, " +
        "fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010=" +
        "$fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010)"
}
