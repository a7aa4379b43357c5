/*
 * Holds one use-case payload as a set of optional record lists, keyed by schema names such as
 * "fittingLog.Patient-010". It has no methods: kotlinx.serialization reads each JSON key, matches
 * it to the property carrying the identical @SerialName, and decodes the array into a list of the
 * matching Schemas… type. Every property defaults to null, so a payload may carry any subset of
 * the keys, and an absent key gives null rather than an empty list. Callers must check each list
 * for null before reading it.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class UseCaseMdrPmsScenarioFeatureUsage(
    /**
     * Gets or sets the list of fittingLog.HearingDeviceDataLogging.
     */
    @SerialName("fittingLog.HearingDeviceDataLogging-010")
    public val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceRechargeable.
     */
    @SerialName("fittingLog.HearingDeviceRechargeable-020")
    public val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSessionHistory.
     */
    @SerialName("fittingLog.FittingSessionHistory-010")
    public val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDevice.
     */
    @SerialName("fittingLog.HearingDevice-020")
    public val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>? = null,
    /**
     * Gets or sets the list of fittingLog.Patient.
     */
    @SerialName("fittingLog.Patient-010")
    public val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSession.
     * Defines the fitting session
     */
    @SerialName("fittingLog.FittingSession-030")
    public val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceDataLoggingProgram.
     */
    @SerialName("fittingLog.HearingDeviceDataLoggingProgram-010")
    public val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.GlobalCompression.
     */
    @SerialName("fittingLog.FittingSide.Configuration.GlobalCompression-010")
    public val fswFittingLogFittingSideConfigurationGlobalCompression010: List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.FittingMode.
     */
    @SerialName("fittingLog.FittingSide.Configuration.FittingMode-010")
    public val fswFittingLogFittingSideConfigurationFittingMode010: List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.UnitronAcclimatization.
     */
    @SerialName("fittingLog.FittingSide.Configuration.UnitronAcclimatization-010")
    public val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Acclimatization.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Acclimatization-010")
    public val fswFittingLogFittingSideConfigurationAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.GainLevel-v2.
     */
    @SerialName("fittingLog.FittingSide.Configuration.GainLevel-v2-010")
    public val fswFittingLogFittingSideConfigurationGainLevelV2010: List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.AppliedAcousticCoupling.
     */
    @SerialName("fittingLog.FittingSide.Configuration.AppliedAcousticCoupling-010")
    public val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.FittingFormula.
     */
    @SerialName("fittingLog.FittingSide.Configuration.FittingFormula-010")
    public val fswFittingLogFittingSideConfigurationFittingFormula010: List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.TinnitusBalance.
     */
    @SerialName("fittingLog.FittingSide.Configuration.TinnitusBalance-010")
    public val fswFittingLogFittingSideConfigurationTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.OcclusionCompensation.
     */
    @SerialName("fittingLog.FittingSide.Configuration.OcclusionCompensation-010")
    public val fswFittingLogFittingSideConfigurationOcclusionCompensation010: List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.EffectiveAcousticParameters.
     */
    @SerialName("fittingLog.FittingSide.EffectiveAcousticParameters-010")
    public val fswFittingLogFittingSideEffectiveAcousticParameters010: List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.EffectiveDiagnostics.
     */
    @SerialName("fittingLog.FittingSide.EffectiveDiagnostics-010")
    public val fswFittingLogFittingSideEffectiveDiagnostics010: List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.TargetDisplayCurves.
     */
    @SerialName("fittingLog.FittingSide.TargetDisplayCurves-010")
    public val fswFittingLogFittingSideTargetDisplayCurves010: List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.ActiveVent.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.ActiveVent-010")
    public val fswFittingLogFittingSideConfigurationProgramActiveVent010: List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundRecover2.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundRecover2-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.EqControl.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.EqControl-010")
    public val fswFittingLogFittingSideConfigurationProgramEqControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.TinnitusBalance.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.TinnitusBalance-010")
    public val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Program.ResponseDisplayCurvesV2.
     */
    @SerialName("fittingLog.FittingSide.Program.ResponseDisplayCurves-v2-010")
    public val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Program.ProgramInfo.
     */
    @SerialName("fittingLog.FittingSide.Program.ProgramInfo-010")
    public val fswFittingLogFittingSideProgramProgramInfo010: List<SchemasFswFittingLogFittingSideProgramProgramInfo010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Program.ProgramResponseV2.
     */
    @SerialName("fittingLog.FittingSide.Program.ProgramResponse-v2-010")
    public val fswFittingLogFittingSideProgramProgramResponseV2010: List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.VolumeControl.
     */
    @SerialName("fittingLog.HearingDeviceOptions.VolumeControl-010")
    public val fswFittingLogHearingDeviceOptionsVolumeControl010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.TapControl.
     */
    @SerialName("fittingLog.HearingDeviceOptions.TapControl-010")
    public val fswFittingLogHearingDeviceOptionsTapControl010: List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.AcousticAcknowledgment.
     */
    @SerialName("fittingLog.HearingDeviceOptions.AcousticAcknowledgment-010")
    public val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.ButtonControl.
     */
    @SerialName("fittingLog.HearingDeviceOptions.ButtonControl-010")
    public val fswFittingLogHearingDeviceOptionsButtonControl010: List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.Bluetooth.
     */
    @SerialName("fittingLog.HearingDeviceOptions.Bluetooth-010")
    public val fswFittingLogHearingDeviceOptionsBluetooth010: List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.Startup.
     */
    @SerialName("fittingLog.HearingDeviceOptions.Startup-011")
    public val fswFittingLogHearingDeviceOptionsStartup011: List<SchemasFswFittingLogHearingDeviceOptionsStartup011>? = null,
    /**
     * Gets or sets the list of fittingLog.HearingDeviceOptions.VolumeQuickSync.
     */
    @SerialName("fittingLog.HearingDeviceOptions.VolumeQuickSync-010")
    public val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.AutoSenseOS.MotionSensorHearing.
     */
    @SerialName("fittingLog.FittingSide.Configuration.AutoSenseOS.MotionSensorHearing-010")
    public val fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.AutoSenseOS.ProgramTransitionSpeed.
     */
    @SerialName("fittingLog.FittingSide.Configuration.AutoSenseOS.ProgramTransitionSpeed-010")
    public val fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.AutoSenseOS.SpeechInLoudNoiseActivation.
     */
    @SerialName("fittingLog.FittingSide.Configuration.AutoSenseOS.SpeechInLoudNoiseActivation-020")
    public val fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Diagnostics.AbrMeasurement.
     */
    @SerialName("fittingLog.FittingSide.Diagnostics.AbrMeasurement-010")
    public val fswFittingLogFittingSideDiagnosticsAbrMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsAbrMeasurement010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Diagnostics.InSituMeasurement.
     */
    @SerialName("fittingLog.FittingSide.Diagnostics.InSituMeasurement-010")
    public val fswFittingLogFittingSideDiagnosticsInSituMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsInSituMeasurement010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Diagnostics.StandardMeasurement.
     */
    @SerialName("fittingLog.FittingSide.Diagnostics.StandardMeasurement-010")
    public val fswFittingLogFittingSideDiagnosticsStandardMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsStandardMeasurement010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.RealEarMeasurements.RECD.
     */
    @SerialName("fittingLog.FittingSide.RealEarMeasurements.RECD-010")
    public val fswFittingLogFittingSideRealEarMeasurementsRecd010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsRecd010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.RealEarMeasurements.REUG.
     */
    @SerialName("fittingLog.FittingSide.RealEarMeasurements.REUG-010")
    public val fswFittingLogFittingSideRealEarMeasurementsReug010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsReug010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.RealEarMeasurements.FeedbackTest-v2.
     */
    @SerialName("fittingLog.FittingSide.RealEarMeasurements.FeedbackTest-v2-010")
    public val fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.RealEarMeasurements.FeedbackThreshold.
     */
    @SerialName("fittingLog.FittingSide.RealEarMeasurements.FeedbackThreshold-010")
    public val fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.EchoBlock.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.EchoBlock-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.DirectionalityControl.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.DirectionalityControl-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.SoundRelax.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.SoundRelax-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.ComfortControl.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.ComfortControl-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.SpeechEnhancer.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.SpeechEnhancer-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.ClarityControl.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.ClarityControl-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.NoiseBlock.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.NoiseBlock-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.WhistleBlock.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.WhistleBlock-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.Expansion.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.Expansion-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.Beamformer.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.Beamformer-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.FastGainWeight.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.FastGainWeight-020")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.WindBlock.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.WindBlock-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.SoundCleaning.DynamicNoiseCancellation.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.SoundCleaning.DynamicNoiseCancellation-010")
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.StreamingProgram.Microphone.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.StreamingProgram.Microphone-010")
    public val fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.StreamingProgram.AdaptiveMicrophoneBehavior.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.StreamingProgram.AdaptiveMicrophoneBehavior-010")
    public val fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010>? = null,
    /**
     * Gets or sets the list of fittingLog.FittingSide.Configuration.Program.StreamingProgram.ProgramActivation.
     */
    @SerialName("fittingLog.FittingSide.Configuration.Program.StreamingProgram.ProgramActivation-010")
    public val fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010>? = null,
)
