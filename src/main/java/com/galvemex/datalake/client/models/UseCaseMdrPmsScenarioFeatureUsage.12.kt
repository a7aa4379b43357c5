/*
 * Maps one serialized object, such as a JSON object, onto Kotlin properties using
 * kotlinx.serialization. Its keys are slash-separated paths that end in a version, such as
 * "Fsw/FittingLog/Patient/0.1.0". Each key is bound through @SerialName, so the Kotlin property
 * names never appear in the encoded form and can be renamed without effect, while editing a string
 * changes what is read and written. Every property is nullable and defaults to null, so a payload
 * may carry any subset of the keys, and absent keys decode to null. No logic runs here; the
 * generated serializer does all the work.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The version is part of each key, so a record sent as "Fsw/FittingLog/FittingSession/0.2.0" does
 * not fill fswFittingLogFittingSession030, and default Json settings reject it as an unknown key
 * unless ignoreUnknownKeys is set. Those defaults also leave encodeDefaults off, so properties
 * that are still null are skipped when encoding, and an instance built with no arguments encodes
 * as an empty object. Each property type needs its own serializer, or the plugin will not compile
 * this class. To add a key, append a nullable parameter with a null default, which keeps
 * positional constructor calls and older payloads working.
 */
@Serializable
data class UseCaseMdrPmsScenarioFeatureUsage(
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceDataLogging/0.1.0")
    val fswFittingLogHearingDeviceDataLogging010: FswFittingLogHearingDeviceDataLogging010? = null,
    /**
     * 
     * fittingLog 0.2.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceRechargeable/0.2.0")
    val fswFittingLogHearingDeviceRechargeable020: FswFittingLogHearingDeviceRechargeable020? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSessionHistory/0.1.0")
    val fswFittingLogFittingSessionHistory010: FswFittingLogFittingSessionHistory010? = null,
    /**
     * 
     * fittingLog 0.2.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDevice/0.2.0")
    val fswFittingLogHearingDevice020: FswFittingLogHearingDevice020? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/Patient/0.1.0")
    val fswFittingLogPatient010: FswFittingLogPatient010? = null,
    /**
     * 
     * fittingLog 0.3.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSession/0.3.0")
    val fswFittingLogFittingSession030: FswFittingLogFittingSession030? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceDataLoggingProgram/0.1.0")
    val fswFittingLogHearingDeviceDataLoggingProgram010: FswFittingLogHearingDeviceDataLoggingProgram010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/GlobalCompression/0.1.0")
    val fswFittingLogFittingSideConfigurationGlobalCompression010: FswFittingLogFittingSideConfigurationGlobalCompression010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/FittingMode/0.1.0")
    val fswFittingLogFittingSideConfigurationFittingMode010: FswFittingLogFittingSideConfigurationFittingMode010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/UnitronAcclimatization/0.1.0")
    val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: FswFittingLogFittingSideConfigurationUnitronAcclimatization010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/Acclimatization/0.1.0")
    val fswFittingLogFittingSideConfigurationAcclimatization010: FswFittingLogFittingSideConfigurationAcclimatization010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/GainLevelV2/0.1.0")
    val fswFittingLogFittingSideConfigurationGainLevelV2010: FswFittingLogFittingSideConfigurationGainLevelV2010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/AppliedAcousticCoupling/0.1.0")
    val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: FswFittingLogFittingSideConfigurationAppliedAcousticCoupling010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/FittingFormula/0.1.0")
    val fswFittingLogFittingSideConfigurationFittingFormula010: FswFittingLogFittingSideConfigurationFittingFormula010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/TinnitusBalance/0.1.0")
    val fswFittingLogFittingSideConfigurationTinnitusBalance010: FswFittingLogFittingSideConfigurationTinnitusBalance010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/OcclusionCompensation/0.1.0")
    val fswFittingLogFittingSideConfigurationOcclusionCompensation010: FswFittingLogFittingSideConfigurationOcclusionCompensation010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/EffectiveAcousticParameters/0.1.0")
    val fswFittingLogFittingSideEffectiveAcousticParameters010: FswFittingLogFittingSideEffectiveAcousticParameters010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/EffectiveDiagnostics/0.1.0")
    val fswFittingLogFittingSideEffectiveDiagnostics010: FswFittingLogFittingSideEffectiveDiagnostics010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/TargetDisplayCurves/0.1.0")
    val fswFittingLogFittingSideTargetDisplayCurves010: FswFittingLogFittingSideTargetDisplayCurves010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/ActiveVent/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramActiveVent010: FswFittingLogFittingSideConfigurationProgramActiveVent010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundRecover2/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: FswFittingLogFittingSideConfigurationProgramSoundRecover2010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/EqControl/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramEqControl010: FswFittingLogFittingSideConfigurationProgramEqControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/TinnitusBalance/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: FswFittingLogFittingSideConfigurationProgramTinnitusBalance010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideProgram/ResponseDisplayCurvesV2/0.1.0")
    val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: FswFittingLogFittingSideProgramResponseDisplayCurvesV2010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideProgram/ProgramInfo/0.1.0")
    val fswFittingLogFittingSideProgramProgramInfo010: FswFittingLogFittingSideProgramProgramInfo010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideProgram/ProgramResponseV2/0.1.0")
    val fswFittingLogFittingSideProgramProgramResponseV2010: FswFittingLogFittingSideProgramProgramResponseV2010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/VolumeControl/0.1.0")
    val fswFittingLogHearingDeviceOptionsVolumeControl010: FswFittingLogHearingDeviceOptionsVolumeControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/TapControl/0.1.0")
    val fswFittingLogHearingDeviceOptionsTapControl010: FswFittingLogHearingDeviceOptionsTapControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/AcousticAcknowledgment/0.1.0")
    val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: FswFittingLogHearingDeviceOptionsAcousticAcknowledgment010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/ButtonControl/0.1.0")
    val fswFittingLogHearingDeviceOptionsButtonControl010: FswFittingLogHearingDeviceOptionsButtonControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/Bluetooth/0.1.0")
    val fswFittingLogHearingDeviceOptionsBluetooth010: FswFittingLogHearingDeviceOptionsBluetooth010? = null,
    /**
     * 
     * fittingLog 0.1.1
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/Startup/0.1.1")
    val fswFittingLogHearingDeviceOptionsStartup011: FswFittingLogHearingDeviceOptionsStartup011? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/HearingDeviceOptions/VolumeQuickSync/0.1.0")
    val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: FswFittingLogHearingDeviceOptionsVolumeQuickSync010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/AutoSenseOs/MotionSensorHearing/0.1.0")
    val fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010: FswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/AutoSenseOs/ProgramTransitionSpeed/0.1.0")
    val fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010: FswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010? = null,
    /**
     * 
     * fittingLog 0.2.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfiguration/AutoSenseOs/SpeechInLoudNoiseActivation/0.2.0")
    val fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020: FswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/Diagnostics/AbrMeasurement/0.1.0")
    val fswFittingLogFittingSideDiagnosticsAbrMeasurement010: FswFittingLogFittingSideDiagnosticsAbrMeasurement010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/Diagnostics/InSituMeasurement/0.1.0")
    val fswFittingLogFittingSideDiagnosticsInSituMeasurement010: FswFittingLogFittingSideDiagnosticsInSituMeasurement010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/Diagnostics/StandardMeasurement/0.1.0")
    val fswFittingLogFittingSideDiagnosticsStandardMeasurement010: FswFittingLogFittingSideDiagnosticsStandardMeasurement010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/RealEarMeasurements/Recd/0.1.0")
    val fswFittingLogFittingSideRealEarMeasurementsRecd010: FswFittingLogFittingSideRealEarMeasurementsRecd010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/RealEarMeasurements/Reug/0.1.0")
    val fswFittingLogFittingSideRealEarMeasurementsReug010: FswFittingLogFittingSideRealEarMeasurementsReug010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/RealEarMeasurements/FeedbackTestV2/0.1.0")
    val fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010: FswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSide/RealEarMeasurements/FeedbackThreshold/0.1.0")
    val fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010: FswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/EchoBlock/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010: FswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/DirectionalityControl/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010: FswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/SoundRelax/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010: FswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/ComfortControl/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010: FswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/SpeechEnhancer/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010: FswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/ClarityControl/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010: FswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/NoiseBlock/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010: FswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/WhistleBlock/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010: FswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/Expansion/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010: FswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/Beamformer/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010: FswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010? = null,
    /**
     * 
     * fittingLog 0.2.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/FastGainWeight/0.2.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020: FswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/WindBlock/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010: FswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/DynamicNoiseCancellation/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010: FswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/StreamingProgram/Microphone/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010: FswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/StreamingProgram/AdaptiveMicrophoneBehavior/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010: FswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010? = null,
    /**
     * 
     * fittingLog 0.1.0
     */
    @SerialName(value = "Fsw/FittingLog/FittingSideConfigurationProgram/StreamingProgram/ProgramActivation/0.1.0")
    val fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010: FswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010? = null
)
