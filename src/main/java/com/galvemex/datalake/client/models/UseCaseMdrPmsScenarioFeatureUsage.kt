/*
 * Holds one record's worth of fitting-log events as a serializable value, with one typed list per
 * event kind and one version-suffixed element type per list. There is no logic or shared state:
 * the kotlinx.serialization plugin generates a serializer that fills every list from the matching
 * key when decoding, and writes every list back out when encoding. Each list property names its
 * element type directly. Each of those element types must itself be serializable, or the generated
 * serializer will not compile. Because this is a data class, equals, hashCode and toString cover
 * all of the lists, and copy can replace one list while keeping the rest.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class UseCaseMdrPmsScenarioFeatureUsage(
    /**
     * List of all FswFittingLogHearingDeviceDataLogging events associated with this record.
     */
    val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>,
    /**
     * List of all FswFittingLogHearingDeviceRechargeable events associated with this record.
     */
    val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>,
    /**
     * List of all FswFittingLogFittingSessionHistory events associated with this record.
     */
    val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>,
    /**
     * List of all FswFittingLogHearingDevice events associated with this record.
     */
    val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>,
    /**
     * List of all FswFittingLogPatient events associated with this record.
     */
    val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>,
    /**
     * List of all FswFittingLogFittingSession events associated with this record.
     */
    val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>,
    /**
     * List of all FswFittingLogHearingDeviceDataLoggingProgram events associated with this record.
     */
    val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationGlobalCompression events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationGlobalCompression010:
            List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationFittingMode events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationFittingMode010:
            List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationUnitronAcclimatization events associated with
     * this record.
     */
    val fswFittingLogFittingSideConfigurationUnitronAcclimatization010:
            List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationAcclimatization events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationAcclimatization010:
            List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationGainLevelV2 events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationGainLevelV2010:
            List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationAppliedAcousticCoupling events associated with
     * this record.
     */
    val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010:
            List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationFittingFormula events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationFittingFormula010:
            List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationTinnitusBalance events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationTinnitusBalance010:
            List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationOcclusionCompensation events associated with
     * this record.
     */
    val fswFittingLogFittingSideConfigurationOcclusionCompensation010:
            List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>,
    /**
     * List of all FswFittingLogFittingSideEffectiveAcousticParameters events associated with this
     * record.
     */
    val fswFittingLogFittingSideEffectiveAcousticParameters010:
            List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>,
    /**
     * List of all FswFittingLogFittingSideEffectiveDiagnostics events associated with this record.
     */
    val fswFittingLogFittingSideEffectiveDiagnostics010:
            List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>,
    /**
     * List of all FswFittingLogFittingSideTargetDisplayCurves events associated with this record.
     */
    val fswFittingLogFittingSideTargetDisplayCurves010:
            List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramActiveVent events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationProgramActiveVent010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundRecover2 events associated with
     * this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundRecover2010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramEqControl events associated with this
     * record.
     */
    val fswFittingLogFittingSideConfigurationProgramEqControl010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramTinnitusBalance events associated with
     * this record.
     */
    val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>,
    /**
     * List of all FswFittingLogFittingSideProgramResponseDisplayCurvesV2 events associated with this
     * record.
     */
    val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010:
            List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>,
    /**
     * List of all FswFittingLogFittingSideProgramProgramInfo events associated with this record.
     */
    val fswFittingLogFittingSideProgramProgramInfo010:
            List<SchemasFswFittingLogFittingSideProgramProgramInfo010>,
    /**
     * List of all FswFittingLogFittingSideProgramProgramResponseV2 events associated with this
     * record.
     */
    val fswFittingLogFittingSideProgramProgramResponseV2010:
            List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsVolumeControl events associated with this record.
     */
    val fswFittingLogHearingDeviceOptionsVolumeControl010:
            List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsTapControl events associated with this record.
     */
    val fswFittingLogHearingDeviceOptionsTapControl010:
            List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsAcousticAcknowledgment events associated with this
     * record.
     */
    val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010:
            List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsButtonControl events associated with this record.
     */
    val fswFittingLogHearingDeviceOptionsButtonControl010:
            List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsBluetooth events associated with this record.
     */
    val fswFittingLogHearingDeviceOptionsBluetooth010:
            List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsStartup events associated with this record.
     */
    val fswFittingLogHearingDeviceOptionsStartup011:
            List<SchemasFswFittingLogHearingDeviceOptionsStartup011>,
    /**
     * List of all FswFittingLogHearingDeviceOptionsVolumeQuickSync events associated with this
     * record.
     */
    val fswFittingLogHearingDeviceOptionsVolumeQuickSync010:
            List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010:
            List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010:
            List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020
     * events associated with this record.
     */
    val fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020:
            List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020>,
    /**
     * List of all FswFittingLogFittingSideDiagnosticsAbrMeasurement events associated with this
     * record.
     */
    val fswFittingLogFittingSideDiagnosticsAbrMeasurement010:
            List<SchemasFswFittingLogFittingSideDiagnosticsAbrMeasurement010>,
    /**
     * List of all FswFittingLogFittingSideDiagnosticsInSituMeasurement events associated with this
     * record.
     */
    val fswFittingLogFittingSideDiagnosticsInSituMeasurement010:
            List<SchemasFswFittingLogFittingSideDiagnosticsInSituMeasurement010>,
    /**
     * List of all FswFittingLogFittingSideDiagnosticsStandardMeasurement events associated with this
     * record.
     */
    val fswFittingLogFittingSideDiagnosticsStandardMeasurement010:
            List<SchemasFswFittingLogFittingSideDiagnosticsStandardMeasurement010>,
    /**
     * List of all FswFittingLogFittingSideRealEarMeasurementsRecd events associated with this
     * record.
     */
    val fswFittingLogFittingSideRealEarMeasurementsRecd010:
            List<SchemasFswFittingLogFittingSideRealEarMeasurementsRecd010>,
    /**
     * List of all FswFittingLogFittingSideRealEarMeasurementsReug events associated with this
     * record.
     */
    val fswFittingLogFittingSideRealEarMeasurementsReug010:
            List<SchemasFswFittingLogFittingSideRealEarMeasurementsReug010>,
    /**
     * List of all FswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2 events associated with
     * this record.
     */
    val fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010:
            List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010>,
    /**
     * List of all FswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold events associated with
     * this record.
     */
    val fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010:
            List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl
     * events associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation
     * events associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone events
     * associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior
     * events associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010>,
    /**
     * List of all FswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation
     * events associated with this record.
     */
    val fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010:
            List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010>,
)
