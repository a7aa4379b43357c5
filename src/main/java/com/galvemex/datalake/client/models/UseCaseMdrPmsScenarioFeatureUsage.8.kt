/*
 * Holds one serializable record made of fifty-nine lists, each of a different entry type, and
 * gives that record value equality. The kotlinx serialization plugin builds the encoder and
 * decoder from the constructor, so every list is written and read under its own property name,
 * whether it is private or public. Six lists are public properties. The other fifty-three can be
 * read only inside the class, where equals and hashCode use them. Both overrides walk the same
 * fifty-nine lists in the same order, so any list that is added, removed or renamed in the
 * constructor must be changed in both places at once.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/**
 * The kotlinx plugin generates the serializer from the primary constructor. Every parameter is a
 * property with a backing field, so the private lists are encoded and decoded exactly like the six
 * public ones. None of the fifty-nine lists is nullable or has a default value, so decoding fails
 * when a key is missing or holds null, while an empty array is accepted and becomes an empty list.
 * This is a plain class, not a data class, so there is no generated copy, toString or component
 * functions, and value equality comes only from the two overrides below.
 */
@Serializable
class UseCaseMdrPmsScenarioFeatureUsage(
    /**
     * HearingDeviceDataLogging 0.1.0
     */
    private val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>,

    /**
     * HearingDeviceRechargeable 0.2.0
     */
    private val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>,

    /**
     * FittingSessionHistory 0.1.0
     */
    val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>,

    /**
     * HearingDevice 0.2.0
     */
    private val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>,

    /**
     * Patient 0.1.0
     */
    private val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>,

    /**
     * FittingSession 0.3.0
     */
    val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>,

    /**
     * HearingDeviceDataLoggingProgram 0.1.0
     */
    private val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>,

    /**
     * GlobalCompression configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationGlobalCompression010: List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>,

    /**
     * FittingMode configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationFittingMode010: List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>,

    /**
     * UnitronAcclimatization configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>,

    /**
     * Acclimatization configuration 0.1.0
     */
    val fswFittingLogFittingSideConfigurationAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>,

    /**
     * GainLevel V2 configuration
     */
    private val fswFittingLogFittingSideConfigurationGainLevelV2010: List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>,

    /**
     * Configuration/AppliedAcousticCoupling 0.1.0
     */
    val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>,

    /**
     * FittingFormula configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationFittingFormula010: List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>,

    /**
     * TinnitusBalance configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>,

    /**
     * OcclusionCompensation configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationOcclusionCompensation010: List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>,

    /**
     * Effective Acoustic Parameters 0.1.0
     */
    private val fswFittingLogFittingSideEffectiveAcousticParameters010: List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>,

    /**
     * Effective Diagnostics 0.1.0
     */
    private val fswFittingLogFittingSideEffectiveDiagnostics010: List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>,

    /**
     * Target Display Curves 0.1.0
     */
    private val fswFittingLogFittingSideTargetDisplayCurves010: List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>,

    /**
     * ActiveVent program configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramActiveVent010: List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>,

    /**
     * SoundRecover2 program configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>,

    /**
     * EqControl program configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramEqControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>,

    /**
     * TinnitusBalance program configuration 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>,

    /**
     * ProgramResponseDisplayCurves V2
     */
    private val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>,

    /**
     * ProgramInfo 0.1.0
     */
    private val fswFittingLogFittingSideProgramProgramInfo010: List<SchemasFswFittingLogFittingSideProgramProgramInfo010>,

    /**
     * ProgramResponse V2
     */
    private val fswFittingLogFittingSideProgramProgramResponseV2010: List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>,

    /**
     * HearingDeviceOptions/VolumeControl 0.1.0
     * Logging hearing aid's volume control settings
     */
    private val fswFittingLogHearingDeviceOptionsVolumeControl010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>,

    /**
     * HearingDeviceOptions/TapControl 0.1.0
     * Logging hearing aid's tap control settings
     */
    private val fswFittingLogHearingDeviceOptionsTapControl010: List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>,

    /**
     * HearingDeviceOptions/AcousticAcknowledgment 0.1.0
     * Logging hearing aid's acoustic acknowledgment settings
     */
    private val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>,

    /**
     * HearingDeviceOptions/ButtonControl 0.1.0
     * Logging hearing aid's button control settings
     */
    private val fswFittingLogHearingDeviceOptionsButtonControl010: List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>,

    /**
     * HearingDeviceOptions/Bluetooth 0.1.0
     * Logging hearing aid's Bluetooth settings
     */
    private val fswFittingLogHearingDeviceOptionsBluetooth010: List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>,

    /**
     * HearingDeviceOptions/Startup 0.1.1
     * Logging hearing aid's startup settings
     */
    private val fswFittingLogHearingDeviceOptionsStartup011: List<SchemasFswFittingLogHearingDeviceOptionsStartup011>,

    /**
     * HearingDeviceOptions/VolumeQuickSync 0.1.0
     */
    private val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>,

    /**
     * AutoSense OS configuration: motion sensor activation in Hearing programs 0.1.0
     */
    val fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010>,

    /**
     * AutoSense OS configuration: program transition speed 0.1.0
     */
    val fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010>,

    /**
     * AutoSense OS configuration: speech in loud noise activation 0.2.0
     */
    private val fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020>,

    /**
     * Diagnostics ABR measurement results 0.1.0
     */
    private val fswFittingLogFittingSideDiagnosticsAbrMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsAbrMeasurement010>,

    /**
     * Diagnostics In-Situ measurement results 0.1.0
     */
    private val fswFittingLogFittingSideDiagnosticsInSituMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsInSituMeasurement010>,

    /**
     * Diagnostics Standard measurement results 0.1.0
     */
    private val fswFittingLogFittingSideDiagnosticsStandardMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsStandardMeasurement010>,

    /**
     * RealEarMeasurements Recd 0.1.0
     */
    private val fswFittingLogFittingSideRealEarMeasurementsRecd010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsRecd010>,

    /**
     * RealEarMeasurements Reug 0.1.0
     */
    private val fswFittingLogFittingSideRealEarMeasurementsReug010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsReug010>,

    /**
     * RealEarMeasurements FeedbackTest V2
     */
    private val fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010>,

    /**
     * RealEarMeasurements FeedbackThreshold 0.1.0
     */
    private val fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010>,

    /**
     * SoundCleaning program configuration part: echo block 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010>,

    /**
     * SoundCleaning program configuration part: directionality control 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010>,

    /**
     * SoundCleaning program configuration part: SoundRelax 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010>,

    /**
     * SoundCleaning program configuration part: ComfortControl 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010>,

    /**
     * SoundCleaning program configuration part: SpeechEnhancer 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010>,

    /**
     * SoundCleaning program configuration part: ClarityControl 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010>,

    /**
     * SoundCleaning program configuration part: NoiseBlock 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010>,

    /**
     * SoundCleaning program configuration part: Whistle Block 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010>,

    /**
     * SoundCleaning program configuration part: expansion 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010>,

    /**
     * SoundCleaning program configuration part: beamformer 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010>,

    /**
     * SoundCleaning program configuration part: FastGainWeight 0.2.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020>,

    /**
     * SoundCleaning program configuration part: WindBlock 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010>,

    /**
     * SoundCleaning program configuration part: dynamic noise cancellation 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010>,

    /**
     * StreamingProgram configuration part: microphone 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010>,

    /**
     * StreamingProgram configuration part: adaptive microphone behavior 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010>,

    /**
     * StreamingProgram configuration part: ProgramActivation 0.1.0
     */
    private val fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010>
) {
    // Two records are equal only when all fifty-nine lists are pairwise equal. The checks run in
    // constructor order and return false at the first mismatch, so the order affects how much work
    // is done but never the result. Each check uses the list's own equality: the sizes must match,
    // and then each element must equal the element at the same index by its own equals. If a new
    // list is compared here, it must also go into the hashCode list, or equal objects could hash
    // differently.
    override fun equals(other: Any?): Boolean {
        // The identity shortcut returns true without walking any list. Comparing a record with
        // itself would otherwise visit every element of all fifty-nine lists.
        if (this === other) return true
        // This rejects null and every other type before any field is read. The class is final by
        // Kotlin default, so the type check has no subclass case to handle, and equality stays
        // symmetric between two instances.
        if (other !is UseCaseMdrPmsScenarioFeatureUsage) return false
        // The private fields of other can be read here because Kotlin private visibility covers
        // the whole class, not just the one instance. Both sides are non-null lists, so the
        // comparison never meets a null.
        if (fswFittingLogHearingDeviceDataLogging010 != other.fswFittingLogHearingDeviceDataLogging010) return false
        if (fswFittingLogHearingDeviceRechargeable020 != other.fswFittingLogHearingDeviceRechargeable020) return false
        // This is the first of the six public lists. Callers can read it directly, but equality
        // gives it no extra weight: it counts exactly like the private lists around it.
        if (fswFittingLogFittingSessionHistory010 != other.fswFittingLogFittingSessionHistory010) return false
        if (fswFittingLogHearingDevice020 != other.fswFittingLogHearingDevice020) return false
        if (fswFittingLogPatient010 != other.fswFittingLogPatient010) return false
        // Comparison is by position, so the same entries in a different order make the records
        // unequal. For example, lists [a, b] and [b, a] fail at index zero unless a equals b.
        if (fswFittingLogFittingSession030 != other.fswFittingLogFittingSession030) return false
        if (fswFittingLogHearingDeviceDataLoggingProgram010 != other.fswFittingLogHearingDeviceDataLoggingProgram010) return false
        if (fswFittingLogFittingSideConfigurationGlobalCompression010 != other.fswFittingLogFittingSideConfigurationGlobalCompression010) return false
        if (fswFittingLogFittingSideConfigurationFittingMode010 != other.fswFittingLogFittingSideConfigurationFittingMode010) return false
        if (fswFittingLogFittingSideConfigurationUnitronAcclimatization010 != other.fswFittingLogFittingSideConfigurationUnitronAcclimatization010) return false
        // An empty list equals another empty list. Empty against a one-element list fails at once
        // on size, 0 against 1, without comparing any element.
        if (fswFittingLogFittingSideConfigurationAcclimatization010 != other.fswFittingLogFittingSideConfigurationAcclimatization010) return false
        if (fswFittingLogFittingSideConfigurationGainLevelV2010 != other.fswFittingLogFittingSideConfigurationGainLevelV2010) return false
        // This is another public list. Its place in the chain matches its place in the constructor
        // and in the hashCode list, and keeping all three in the same order makes the three easy
        // to check against each other.
        if (fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010 != other.fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010) return false
        if (fswFittingLogFittingSideConfigurationFittingFormula010 != other.fswFittingLogFittingSideConfigurationFittingFormula010) return false
        if (fswFittingLogFittingSideConfigurationTinnitusBalance010 != other.fswFittingLogFittingSideConfigurationTinnitusBalance010) return false
        if (fswFittingLogFittingSideConfigurationOcclusionCompensation010 != other.fswFittingLogFittingSideConfigurationOcclusionCompensation010) return false
        if (fswFittingLogFittingSideEffectiveAcousticParameters010 != other.fswFittingLogFittingSideEffectiveAcousticParameters010) return false
        if (fswFittingLogFittingSideEffectiveDiagnostics010 != other.fswFittingLogFittingSideEffectiveDiagnostics010) return false
        // When two large lists have equal sizes, a check can walk every element before it finds a
        // difference near the end. So a check costs up to the full length of the list, not a fixed
        // amount.
        if (fswFittingLogFittingSideTargetDisplayCurves010 != other.fswFittingLogFittingSideTargetDisplayCurves010) return false
        if (fswFittingLogFittingSideConfigurationProgramActiveVent010 != other.fswFittingLogFittingSideConfigurationProgramActiveVent010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundRecover2010 != other.fswFittingLogFittingSideConfigurationProgramSoundRecover2010) return false
        if (fswFittingLogFittingSideConfigurationProgramEqControl010 != other.fswFittingLogFittingSideConfigurationProgramEqControl010) return false
        if (fswFittingLogFittingSideConfigurationProgramTinnitusBalance010 != other.fswFittingLogFittingSideConfigurationProgramTinnitusBalance010) return false
        if (fswFittingLogFittingSideProgramResponseDisplayCurvesV2010 != other.fswFittingLogFittingSideProgramResponseDisplayCurvesV2010) return false
        if (fswFittingLogFittingSideProgramProgramInfo010 != other.fswFittingLogFittingSideProgramProgramInfo010) return false
        if (fswFittingLogFittingSideProgramProgramResponseV2010 != other.fswFittingLogFittingSideProgramProgramResponseV2010) return false
        if (fswFittingLogHearingDeviceOptionsVolumeControl010 != other.fswFittingLogHearingDeviceOptionsVolumeControl010) return false
        if (fswFittingLogHearingDeviceOptionsTapControl010 != other.fswFittingLogHearingDeviceOptionsTapControl010) return false
        if (fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010 != other.fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010) return false
        if (fswFittingLogHearingDeviceOptionsButtonControl010 != other.fswFittingLogHearingDeviceOptionsButtonControl010) return false
        if (fswFittingLogHearingDeviceOptionsBluetooth010 != other.fswFittingLogHearingDeviceOptionsBluetooth010) return false
        // Here the early exit pays off: a mismatch on this list skips the 27 checks that follow,
        // from the next one down to the last list.
        if (fswFittingLogHearingDeviceOptionsStartup011 != other.fswFittingLogHearingDeviceOptionsStartup011) return false
        if (fswFittingLogHearingDeviceOptionsVolumeQuickSync010 != other.fswFittingLogHearingDeviceOptionsVolumeQuickSync010) return false
        // This check and the next cover the last two of the six public lists. Every list after
        // them is private.
        if (fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010 != other.fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010) return false
        if (fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010 != other.fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010) return false
        if (fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020 != other.fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020) return false
        if (fswFittingLogFittingSideDiagnosticsAbrMeasurement010 != other.fswFittingLogFittingSideDiagnosticsAbrMeasurement010) return false
        if (fswFittingLogFittingSideDiagnosticsInSituMeasurement010 != other.fswFittingLogFittingSideDiagnosticsInSituMeasurement010) return false
        if (fswFittingLogFittingSideDiagnosticsStandardMeasurement010 != other.fswFittingLogFittingSideDiagnosticsStandardMeasurement010) return false
        if (fswFittingLogFittingSideRealEarMeasurementsRecd010 != other.fswFittingLogFittingSideRealEarMeasurementsRecd010) return false
        if (fswFittingLogFittingSideRealEarMeasurementsReug010 != other.fswFittingLogFittingSideRealEarMeasurementsReug010) return false
        if (fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010 != other.fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010) return false
        if (fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010 != other.fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010) return false
        // The thirteen checks starting here run up to the dynamic noise cancellation list, and
        // they follow the constructor order exactly. Any list inserted into this group of the
        // constructor needs a matching line in this group and in the hashCode list.
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010) return false
        // This list's name ends in 020 rather than 010, but it is compared the same way. The
        // suffixes are part of the property names and play no part in the comparison.
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010) return false
        // These last three checks match the last three entries of the hashCode list, in the same
        // order.
        if (fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010 != other.fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010) return false
        if (fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010 != other.fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010) return false
        // Execution reaches this check only after the 58 lists before it have all matched.
        if (fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010 != other.fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010) return false
        // Returning true here means all fifty-nine pairs matched size and every element by index.
        // That is the same set of fields that hashCode combines, which keeps equal records hashing
        // alike.
        return true
    }

    // The hash is built by wrapping the fifty-nine lists in a new list and taking that list's
    // hashCode. That hash starts at 1 and, for each element in order, multiplies the running value
    // by 31 and adds the element's hash. As an example, an empty list hashes to 1, so a
    // two-element list holding two empty lists would hash to 31 * (31 * 1 + 1) + 1 = 993. The
    // order therefore matters here, just as it does in equals. A new wrapper list is built on
    // every call and nothing is stored, so callers that hash the same record many times pay the
    // full cost each time. Every list passed to equals appears here, so equal records always
    // produce equal hashes.
    override fun hashCode(): Int = listOf(
        fswFittingLogHearingDeviceDataLogging010,
        fswFittingLogHearingDeviceRechargeable020,
        fswFittingLogFittingSessionHistory010,
        fswFittingLogHearingDevice020,
        fswFittingLogPatient010,
        fswFittingLogFittingSession030,
        fswFittingLogHearingDeviceDataLoggingProgram010,
        fswFittingLogFittingSideConfigurationGlobalCompression010,
        fswFittingLogFittingSideConfigurationFittingMode010,
        fswFittingLogFittingSideConfigurationUnitronAcclimatization010,
        fswFittingLogFittingSideConfigurationAcclimatization010,
        fswFittingLogFittingSideConfigurationGainLevelV2010,
        fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010,
        fswFittingLogFittingSideConfigurationFittingFormula010,
        fswFittingLogFittingSideConfigurationTinnitusBalance010,
        fswFittingLogFittingSideConfigurationOcclusionCompensation010,
        fswFittingLogFittingSideEffectiveAcousticParameters010,
        fswFittingLogFittingSideEffectiveDiagnostics010,
        fswFittingLogFittingSideTargetDisplayCurves010,
        fswFittingLogFittingSideConfigurationProgramActiveVent010,
        fswFittingLogFittingSideConfigurationProgramSoundRecover2010,
        fswFittingLogFittingSideConfigurationProgramEqControl010,
        fswFittingLogFittingSideConfigurationProgramTinnitusBalance010,
        fswFittingLogFittingSideProgramResponseDisplayCurvesV2010,
        fswFittingLogFittingSideProgramProgramInfo010,
        fswFittingLogFittingSideProgramProgramResponseV2010,
        fswFittingLogHearingDeviceOptionsVolumeControl010,
        fswFittingLogHearingDeviceOptionsTapControl010,
        fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010,
        fswFittingLogHearingDeviceOptionsButtonControl010,
        fswFittingLogHearingDeviceOptionsBluetooth010,
        fswFittingLogHearingDeviceOptionsStartup011,
        fswFittingLogHearingDeviceOptionsVolumeQuickSync010,
        fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010,
        fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010,
        fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020,
        fswFittingLogFittingSideDiagnosticsAbrMeasurement010,
        fswFittingLogFittingSideDiagnosticsInSituMeasurement010,
        fswFittingLogFittingSideDiagnosticsStandardMeasurement010,
        fswFittingLogFittingSideRealEarMeasurementsRecd010,
        fswFittingLogFittingSideRealEarMeasurementsReug010,
        fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010,
        fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010,
        fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010,
        fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010,
        fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010,
        fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010
    ).hashCode()
}
