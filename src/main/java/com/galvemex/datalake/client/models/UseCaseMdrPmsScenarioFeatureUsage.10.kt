package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/**
 * The constructor defaults every property to null, so JSON that leaves out a key decodes with that
 * property null rather than failing. Unless the Json instance is set to encode defaults,
 * properties still at their null default are also left out when encoding. So a round trip keeps
 * the absent keys absent. Each property is a list of one schema type, and its versioned suffix
 * such as 010 or 020 is part of the property name. That name is the JSON key that the serializer
 * reads and writes.
 */
@Serializable
class UseCaseMdrPmsScenarioFeatureUsage(
    /**
     * Contains parameters of EEPROM flash for selected hearing devices.
    
     */
    public val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>? = null,
    /**
     * Contains parameters of rechargeable device for selected hearing devices.
    
     */
    public val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>? = null,
    /**
     * Contains parameters (OPN) of fitting session history from selected hearing devices.
    
     */
    public val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>? = null,
    /**
     * Contains parameters of HearingDevice for selected hearing devices.
    
     */
    public val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>? = null,
    /**
     * Contains parameters of Patient for selected hearing devices.
    
     */
    public val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>? = null,
    /**
     * Contains parameters of FittingSession for selected hearing devices.
    
     */
    public val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>? = null,
    /**
     * Contains parameters of HearingDeviceDataLoggingProgram for selected hearing devices.
    
     */
    public val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>? = null,
    /**
     * Contains parameters of GlobalCompression component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationGlobalCompression010: List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>? = null,
    /**
     * Contains parameters of FittingMode component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationFittingMode010: List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>? = null,
    /**
     * Contains parameters of UnitronAcclimatization component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>? = null,
    /**
     * Contains parameters of Acclimatization component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>? = null,
    /**
     * Contains parameters of GainLevelV2 component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationGainLevelV2010: List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>? = null,
    /**
     * Contains parameters of AppliedAcousticCoupling component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>? = null,
    /**
     * Contains parameters of FittingFormula component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationFittingFormula010: List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>? = null,
    /**
     * Contains parameters of TinnitusBalance component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>? = null,
    /**
     * Contains parameters of OcclusionCompensation component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationOcclusionCompensation010: List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>? = null,
    /**
     * Contains parameters that correspond to the derived acoustic parameters based on the provided configuration.
    
     */
    public val fswFittingLogFittingSideEffectiveAcousticParameters010: List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>? = null,
    /**
     * Defines the diagnostics data derivation basis and the identified diagnostics values.
    
     */
    public val fswFittingLogFittingSideEffectiveDiagnostics010: List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>? = null,
    /**
     * Defines the target display curves to support the user interface.
    
     */
    public val fswFittingLogFittingSideTargetDisplayCurves010: List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>? = null,
    /**
     * Contains parameters of ActiveVent feature for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramActiveVent010: List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>? = null,
    /**
     * Contains parameters of SoundRecover2 feature for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>? = null,
    /**
     * Contains parameters of EqControl feature for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramEqControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>? = null,
    /**
     * Defines the hearing device program's TinnitusBalance feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>? = null,
    /**
     * Settings for display curves specific for a program.
    
     */
    public val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>? = null,
    /**
     * Represents a program on the hearing device.
    
     */
    public val fswFittingLogFittingSideProgramProgramInfo010: List<SchemasFswFittingLogFittingSideProgramProgramInfo010>? = null,
    /**
     * Processing information about a program.
    
     */
    public val fswFittingLogFittingSideProgramProgramResponseV2010: List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>? = null,
    /**
     * Defines the hearing device options used for volume control
    when managed by the touch module in the hearings device.
    
     */
    public val fswFittingLogHearingDeviceOptionsVolumeControl010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>? = null,
    /**
     * Defines the hearing device options used for touch control as well as for acceleration sensor control.
    
     */
    public val fswFittingLogHearingDeviceOptionsTapControl010: List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>? = null,
    /**
     * Defines the hearing device options used for acoustic acknowledgment
    when managed by the touch module in the hearings device.
    
     */
    public val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>? = null,
    /**
     * Defines the hearing device options used for button control
    when managed by the touch module in the hearings device.
    
     */
    public val fswFittingLogHearingDeviceOptionsButtonControl010: List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>? = null,
    /**
     * Hearing device's Bluetooth properties and connection state.
    
     */
    public val fswFittingLogHearingDeviceOptionsBluetooth010: List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>? = null,
    /**
     * Defines the hearing device options used for prioritized control interface
     * when managed by the touch module in the hearings device
    
     */
    public val fswFittingLogHearingDeviceOptionsStartup011: List<SchemasFswFittingLogHearingDeviceOptionsStartup011>? = null,
    /**
     * Defines the hearing device options used for volume sync when managed by the touch module in the hearings device.
    
     */
    public val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>? = null,
    /**
     * Contains parameters of the AutoSense OS motion sensor hearing feature for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010>? = null,
    /**
     * Contains parameters that are used by AutoSense OS to adapt the program transition speed
     * for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010>? = null,
    /**
     * Contains parameters that are used by AutoSense OS to adapt the Speech in Loud Noise (SpiLN) activation
     * for the hearing device.
    
     */
    public val fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020: List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020>? = null,
    /**
     * Contains parameters used for performing the ABR (Auditory Brainstem Response) measurement according to the Opale fitting protocol.
    
     */
    public val fswFittingLogFittingSideDiagnosticsAbrMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsAbrMeasurement010>? = null,
    /**
     * Contains parameters used for performing the in-situ feedback based validation as documented in the Opale fitting protocol.
    
     */
    public val fswFittingLogFittingSideDiagnosticsInSituMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsInSituMeasurement010>? = null,
    /**
     * Contains parameters used for performing the standard validation as documented in the Opale fitting protocol.
    
     */
    public val fswFittingLogFittingSideDiagnosticsStandardMeasurement010: List<SchemasFswFittingLogFittingSideDiagnosticsStandardMeasurement010>? = null,
    /**
     * Contains parameters of Real Ear Measurements (RECD) specific component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideRealEarMeasurementsRecd010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsRecd010>? = null,
    /**
     * Contains parameters of Real Ear Measurements (REAG/REUG) specific component for selected hearing devices.
    
     */
    public val fswFittingLogFittingSideRealEarMeasurementsReug010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsReug010>? = null,
    /**
     * Defines the feedback test parameters used during real-ear measurement-based feedback test including risk factor.
    
     */
    public val fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010>? = null,
    /**
     * Defines the hearing device's maximum stable gain at the eardrum (Fitting Expert High Level limits).
    
     */
    public val fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010: List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010>? = null,
    /**
     * Defines the hearing device program's EchoBlock feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010>? = null,
    /**
     * Defines the hearing device program's DirectionalityControl feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010>? = null,
    /**
     * Defines the hearing device program's physiological sound relax feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010>? = null,
    /**
     * Defines the hearing device program's ComfortControl feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010>? = null,
    /**
     * Defines the hearing device program's SpeechEnhancer feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010>? = null,
    /**
     * Defines the hearing device program's ClarityControl feature.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010>? = null,
    /**
     * Defines the hearing device program's Noise Block feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010>? = null,
    /**
     * Defines the hearing device program's Whistle Block feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010>? = null,
    /**
     * Defines the hearing device program's Expansion feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010>? = null,
    /**
     * Defines the hearing device program's Beamformer feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010>? = null,
    /**
     * Defines the hearing device program's Fast Gain Weight feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020>? = null,
    /**
     * Defines the hearing device program's Wind Block feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010>? = null,
    /**
     * Defines the hearing device program's Dynamic Noise Cancellation feature
    
     */
    public val fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010>? = null,
    /**
     * Defines the parameter(s) used to manage the microphone behavior of the Streaming program.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010>? = null,
    /**
     * Defines the streaming program's adaptive microphone behavior.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010>? = null,
    /**
     * Defines the streaming program's activation setting.
    
     */
    public val fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010: List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010>? = null
) {
    // Builds the hash from every list property in constructor order, using the usual
    // multiply-by-31-then-add step. Each property's list contributes through List.hashCode, which
    // depends on the element hashes and on their order. Two instances with the same lists in the
    // same order therefore hash alike, while reordered elements within one list usually give a
    // different value. Every constructor property appears here exactly once, so a property added
    // to the constructor also needs its own line here, or its contents will never change the hash.
    override fun hashCode(): Int {
        // Starting from 0 means an instance where every property is null hashes to 0. The running
        // product is Int and wraps on overflow without error. After sixty steps of multiplying by
        // 31, the high bits come mostly from the later properties, but every property still
        // affects the result.
        var result = 0
        // A null list adds 0, but an empty list adds 1, because List.hashCode starts from 1. So
        // "absent" and "present but empty" usually hash differently. Worked example with only the
        // first two properties set: null then emptyList() gives 31*0+0 = 0, then 31*0+1 = 1. The
        // reverse, emptyList() then null, gives 1, then 31*1+0 = 31.
        result = 31 * result + (this.fswFittingLogHearingDeviceDataLogging010?.hashCode() ?: 0)
        // The order of these lines is part of the result. Swapping two lines, or moving a property
        // within the constructor and mirroring that here, changes the hash of the same data. Any
        // hash stored or compared across builds would then no longer match.
        result = 31 * result + (this.fswFittingLogHearingDeviceRechargeable020?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSessionHistory010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDevice020?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogPatient010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSession030?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceDataLoggingProgram010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationGlobalCompression010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationFittingMode010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationUnitronAcclimatization010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationAcclimatization010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationGainLevelV2010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationFittingFormula010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationTinnitusBalance010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationOcclusionCompensation010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideEffectiveAcousticParameters010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideEffectiveDiagnostics010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideTargetDisplayCurves010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramActiveVent010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundRecover2010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramEqControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramTinnitusBalance010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideProgramResponseDisplayCurvesV2010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideProgramProgramInfo010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideProgramProgramResponseV2010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsVolumeControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsTapControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsButtonControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsBluetooth010?.hashCode() ?: 0)
        // The only property here with a 011 suffix. It is hashed in the same way as the others,
        // and its position follows the constructor order, not the suffix.
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsStartup011?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogHearingDeviceOptionsVolumeQuickSync010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010?.hashCode() ?: 0)
        // Like the other 020 suffixes, this is simply part of the property name. The hash step
        // treats it no differently from the 010 properties.
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideDiagnosticsAbrMeasurement010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideDiagnosticsInSituMeasurement010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideDiagnosticsStandardMeasurement010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideRealEarMeasurementsRecd010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideRealEarMeasurementsReug010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010?.hashCode() ?: 0)
        // Nullable lists are read once through the safe call, so a null property never reaches
        // hashCode on the list itself. Elements inside a list are hashed by their own hashCode. A
        // list holding null elements is still valid here, because List.hashCode counts a null
        // element as 0.
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010?.hashCode() ?: 0)
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010?.hashCode() ?: 0)
        // The last property in the constructor is folded in last. Appending a new property after
        // it means adding its line after this one, so the hash of data that leaves the new
        // property null would change only through one more multiply by 31.
        result = 31 * result + (this.fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010?.hashCode() ?: 0)
        // The returned value may be negative because of overflow. Callers that turn it into a
        // bucket index have to handle negative values, for example by masking or with
        // Math.floorMod, not a plain remainder.
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UseCaseMdrPmsScenarioFeatureUsage) return false
        return this.fswFittingLogHearingDeviceDataLogging010 == other.fswFittingLogHearingDeviceDataLogging010 &&
            this.fswFittingLogHearingDeviceRechargeable020 == other.fswFittingLogHearingDeviceRechargeable020 &&
            this.fswFittingLogFittingSessionHistory010 == other.fswFittingLogFittingSessionHistory010 &&
            this.fswFittingLogHearingDevice020 == other.fswFittingLogHearingDevice020 &&
            this.fswFittingLogPatient010 == other.fswFittingLogPatient010 &&
            this.fswFittingLogFittingSession030 == other.fswFittingLogFittingSession030 &&
            this.fswFittingLogHearingDeviceDataLoggingProgram010 == other.fswFittingLogHearingDeviceDataLoggingProgram010 &&
            this.fswFittingLogFittingSideConfigurationGlobalCompression010 == other.fswFittingLogFittingSideConfigurationGlobalCompression010 &&
            this.fswFittingLogFittingSideConfigurationFittingMode010 == other.fswFittingLogFittingSideConfigurationFittingMode010 &&
            this.fswFittingLogFittingSideConfigurationUnitronAcclimatization010 == other.fswFittingLogFittingSideConfigurationUnitronAcclimatization010 &&
            this.fswFittingLogFittingSideConfigurationAcclimatization010 == other.fswFittingLogFittingSideConfigurationAcclimatization010 &&
            this.fswFittingLogFittingSideConfigurationGainLevelV2010 == other.fswFittingLogFittingSideConfigurationGainLevelV2010 &&
            this.fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010 == other.fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010 &&
            this.fswFittingLogFittingSideConfigurationFittingFormula010 == other.fswFittingLogFittingSideConfigurationFittingFormula010 &&
            this.fswFittingLogFittingSideConfigurationTinnitusBalance010 == other.fswFittingLogFittingSideConfigurationTinnitusBalance010 &&
            this.fswFittingLogFittingSideConfigurationOcclusionCompensation010 == other.fswFittingLogFittingSideConfigurationOcclusionCompensation010 &&
            this.fswFittingLogFittingSideEffectiveAcousticParameters010 == other.fswFittingLogFittingSideEffectiveAcousticParameters010 &&
            this.fswFittingLogFittingSideEffectiveDiagnostics010 == other.fswFittingLogFittingSideEffectiveDiagnostics010 &&
            this.fswFittingLogFittingSideTargetDisplayCurves010 == other.fswFittingLogFittingSideTargetDisplayCurves010 &&
            this.fswFittingLogFittingSideConfigurationProgramActiveVent010 == other.fswFittingLogFittingSideConfigurationProgramActiveVent010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundRecover2010 == other.fswFittingLogFittingSideConfigurationProgramSoundRecover2010 &&
            this.fswFittingLogFittingSideConfigurationProgramEqControl010 == other.fswFittingLogFittingSideConfigurationProgramEqControl010 &&
            this.fswFittingLogFittingSideConfigurationProgramTinnitusBalance010 == other.fswFittingLogFittingSideConfigurationProgramTinnitusBalance010 &&
            this.fswFittingLogFittingSideProgramResponseDisplayCurvesV2010 == other.fswFittingLogFittingSideProgramResponseDisplayCurvesV2010 &&
            this.fswFittingLogFittingSideProgramProgramInfo010 == other.fswFittingLogFittingSideProgramProgramInfo010 &&
            this.fswFittingLogFittingSideProgramProgramResponseV2010 == other.fswFittingLogFittingSideProgramProgramResponseV2010 &&
            this.fswFittingLogHearingDeviceOptionsVolumeControl010 == other.fswFittingLogHearingDeviceOptionsVolumeControl010 &&
            this.fswFittingLogHearingDeviceOptionsTapControl010 == other.fswFittingLogHearingDeviceOptionsTapControl010 &&
            this.fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010 == other.fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010 &&
            this.fswFittingLogHearingDeviceOptionsButtonControl010 == other.fswFittingLogHearingDeviceOptionsButtonControl010 &&
            this.fswFittingLogHearingDeviceOptionsBluetooth010 == other.fswFittingLogHearingDeviceOptionsBluetooth010 &&
            this.fswFittingLogHearingDeviceOptionsStartup011 == other.fswFittingLogHearingDeviceOptionsStartup011 &&
            this.fswFittingLogHearingDeviceOptionsVolumeQuickSync010 == other.fswFittingLogHearingDeviceOptionsVolumeQuickSync010 &&
            this.fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010 == other.fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010 &&
            this.fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010 == other.fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010 &&
            this.fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020 == other.fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020 &&
            this.fswFittingLogFittingSideDiagnosticsAbrMeasurement010 == other.fswFittingLogFittingSideDiagnosticsAbrMeasurement010 &&
            this.fswFittingLogFittingSideDiagnosticsInSituMeasurement010 == other.fswFittingLogFittingSideDiagnosticsInSituMeasurement010 &&
            this.fswFittingLogFittingSideDiagnosticsStandardMeasurement010 == other.fswFittingLogFittingSideDiagnosticsStandardMeasurement010 &&
            this.fswFittingLogFittingSideRealEarMeasurementsRecd010 == other.fswFittingLogFittingSideRealEarMeasurementsRecd010 &&
            this.fswFittingLogFittingSideRealEarMeasurementsReug010 == other.fswFittingLogFittingSideRealEarMeasurementsReug010 &&
            this.fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010 == other.fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010 &&
            this.fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010 == other.fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010 &&
            this.fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010 == other.fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010 &&
            this.fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010 == other.fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010 &&
            this.fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010 == other.fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010 &&
            this.fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010 == other.fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010
    }
}
