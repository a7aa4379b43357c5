/*
 * Holds one usage record as a single flat container of lists, one list per versioned fitting-log
 * schema, for reading and writing with kotlinx.serialization. Data enters only through the
 * constructor or the generated deserializer and is read back through the immutable properties.
 * Nothing is computed or validated here: each JSON key is matched by its @SerialName to one
 * property, and each array under that key is decoded into elements of that property's schema type.
 * The Kotlin property names drop the underscores of the wire keys, so "_0_2_0" becomes a trailing
 * "020", but only the @SerialName strings decide what is matched on the wire.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class UseCaseMdrPmsScenarioFeatureUsage(
  @SerialName("fswFittingLog_HearingDeviceDataLogging_0_1_0")public  val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>? =
      ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceRechargeable_0_2_0")public
      val fswFittingLogHearingDeviceRechargeable020:
      List<SchemasFswFittingLogHearingDeviceRechargeable020>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSessionHistory_0_1_0")public  val
      fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>? =
      ArrayList(),
  @SerialName("fswFittingLog_HearingDevice_0_2_0")public  val
      fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>? = ArrayList(),
  @SerialName("fswFittingLog_Patient_0_1_0")public  val fswFittingLogPatient010:
      List<SchemasFswFittingLogPatient010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSession_0_3_0")public  val
      fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceDataLoggingProgram_0_1_0")public  val
      fswFittingLogHearingDeviceDataLoggingProgram010:
      List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationGlobalCompression_0_1_0")public  val
      fswFittingLogFittingSideConfigurationGlobalCompression010:
      List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationFittingMode_0_1_0")public  val
      fswFittingLogFittingSideConfigurationFittingMode010:
      List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationUnitronAcclimatization_0_1_0")public  val
      fswFittingLogFittingSideConfigurationUnitronAcclimatization010:
      List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationAcclimatization_0_1_0")public  val
      fswFittingLogFittingSideConfigurationAcclimatization010:
      List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationGainLevel_v2_0_1_0")public  val
      fswFittingLogFittingSideConfigurationGainLevelV2010:
      List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationAppliedAcousticCoupling_0_1_0")public  val
      fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010:
      List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationFittingFormula_0_1_0")public  val
      fswFittingLogFittingSideConfigurationFittingFormula010:
      List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationTinnitusBalance_0_1_0")public  val
      fswFittingLogFittingSideConfigurationTinnitusBalance010:
      List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationOcclusionCompensation_0_1_0")public  val
      fswFittingLogFittingSideConfigurationOcclusionCompensation010:
      List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideEffectiveAcousticParameters_0_1_0")public  val
      fswFittingLogFittingSideEffectiveAcousticParameters010:
      List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideEffectiveDiagnostics_0_1_0")public  val
      fswFittingLogFittingSideEffectiveDiagnostics010:
      List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideTargetDisplayCurves_0_1_0")public  val
      fswFittingLogFittingSideTargetDisplayCurves010:
      List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramActiveVent_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramActiveVent010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundRecover2_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundRecover2010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramEqControl_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramEqControl010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramTinnitusBalance_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramTinnitusBalance010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideProgramResponseDisplayCurves_v2_0_1_0")public  val
      fswFittingLogFittingSideProgramResponseDisplayCurvesV2010:
      List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideProgramProgramInfo_0_1_0")public  val
      fswFittingLogFittingSideProgramProgramInfo010:
      List<SchemasFswFittingLogFittingSideProgramProgramInfo010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideProgramProgramResponse_v2_0_1_0")public  val
      fswFittingLogFittingSideProgramProgramResponseV2010:
      List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsVolumeControl_0_1_0")public  val
      fswFittingLogHearingDeviceOptionsVolumeControl010:
      List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsTapControl_0_1_0")public  val
      fswFittingLogHearingDeviceOptionsTapControl010:
      List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsAcousticAcknowledgment_0_1_0")public  val
      fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010:
      List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsButtonControl_0_1_0")public  val
      fswFittingLogHearingDeviceOptionsButtonControl010:
      List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsBluetooth_0_1_0")public  val
      fswFittingLogHearingDeviceOptionsBluetooth010:
      List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsStartup_0_1_1")public  val
      fswFittingLogHearingDeviceOptionsStartup011:
      List<SchemasFswFittingLogHearingDeviceOptionsStartup011>? = ArrayList(),
  @SerialName("fswFittingLog_HearingDeviceOptionsVolumeQuickSync_0_1_0")public  val
      fswFittingLogHearingDeviceOptionsVolumeQuickSync010:
      List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationAutoSenseOsMotionSensorHearing_0_1_0")public  val
      fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010:
      List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationAutoSenseOsProgramTransitionSpeed_0_1_0")public  val
      fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010:
      List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation_0_2_0")public  val
      fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020:
      List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideDiagnosticsAbrMeasurement_0_1_0")public  val
      fswFittingLogFittingSideDiagnosticsAbrMeasurement010:
      List<SchemasFswFittingLogFittingSideDiagnosticsAbrMeasurement010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideDiagnosticsInSituMeasurement_0_1_0")public  val
      fswFittingLogFittingSideDiagnosticsInSituMeasurement010:
      List<SchemasFswFittingLogFittingSideDiagnosticsInSituMeasurement010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideDiagnosticsStandardMeasurement_0_1_0")public  val
      fswFittingLogFittingSideDiagnosticsStandardMeasurement010:
      List<SchemasFswFittingLogFittingSideDiagnosticsStandardMeasurement010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideRealEarMeasurementsRecd_0_1_0")public  val
      fswFittingLogFittingSideRealEarMeasurementsRecd010:
      List<SchemasFswFittingLogFittingSideRealEarMeasurementsRecd010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideRealEarMeasurementsReug_0_1_0")public  val
      fswFittingLogFittingSideRealEarMeasurementsReug010:
      List<SchemasFswFittingLogFittingSideRealEarMeasurementsReug010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideRealEarMeasurementsFeedbackTest_v2_0_1_0")public  val
      fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010:
      List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideRealEarMeasurementsFeedbackThreshold_0_1_0")public  val
      fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010:
      List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningEchoBlock_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningDirectionalityControl_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningSoundRelax_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningComfortControl_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningSpeechEnhancer_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningClarityControl_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningNoiseBlock_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningWhistleBlock_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningExpansion_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningBeamformer_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningFastGainWeight_0_2_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningWindBlock_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramStreamingProgramMicrophone_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010>? = ArrayList(),
  @SerialName("fswFittingLog_FittingSideConfigurationProgramStreamingProgramProgramActivation_0_1_0")public  val
      fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010>? = ArrayList()
)
