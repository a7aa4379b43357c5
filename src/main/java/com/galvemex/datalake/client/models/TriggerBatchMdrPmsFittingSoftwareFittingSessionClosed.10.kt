/*
 * Holds one batch payload as a set of optional lists of schema records, one list per record kind,
 * and lets kotlinx.serialization convert it to and from a serialized form such as JSON. Every
 * property is a private, nullable list that defaults to null, so instances are built either by the
 * generated serializer or by naming only the wanted constructor arguments. Because the properties
 * are private, the class body, its generated members and the serializer are the only readers of
 * the lists. The hand-written hashCode folds the lists one after another into a single Int with a
 * fixed multiplier.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/**
 * The plugin generates a serializer from the primary constructor, so the private vals are still
 * encoded and decoded. With no SerialName annotations, each Kotlin property name is used as the
 * key. A key missing from the input decodes to the null default. Under the library's default
 * settings, which do not encode defaults, a list left at null is left out of the output.
 */
@Serializable
data class TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed(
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

) {
    // Replaces the hashCode that the data class would generate with an explicit polynomial hash.
    // Each step multiplies the running value by 31 and adds the next list's hash, or 0 when that
    // list is null. List.hashCode is content-based, so equal elements in the same order give equal
    // hashes, whatever list implementation holds them. The final value therefore also depends on
    // each element type's own hashCode.
    override fun hashCode(): Int {
        // The chain starts from the first list's hash with no multiplier. A null list adds 0. An
        // empty list adds 1, because the List contract defines the hash of an empty list as 1.
        // That is the only way null and empty differ in this hash. For example, null gives hash =
        // 0, while emptyList() gives hash = 1.
        val hash = (fswFittingLogHearingDeviceDataLogging010?.hashCode() ?: 0)
        // Every later step multiplies by 31 before adding, so the same list gives a different
        // result in a different position. Example: if the first list is null and the second is
        // empty, hash1 = 31 * 0 + 1 = 1. If instead the first list is empty and the second is
        // null, hash1 = 31 * 1 + 0 = 31. Reordering these lines changes every resulting hash.
        val hash1 = 31 * hash + (fswFittingLogFittingSessionHistory010?.hashCode() ?: 0)
        val hash2 = 31 * hash1 + (fswFittingLogHearingDevice020?.hashCode() ?: 0)
        val hash3 = 31 * hash2 + (fswFittingLogPatient010?.hashCode() ?: 0)
        val hash4 = 31 * hash3 + (fswFittingLogFittingSession030?.hashCode() ?: 0)
        val hash5 = 31 * hash4 + (fswFittingLogHearingDeviceDataLoggingProgram010?.hashCode() ?: 0)
        val hash6 = 31 * hash5 + (fswFittingLogFittingSideConfigurationTinnitusBalance010?.hashCode() ?: 0)
        val hash7 = 31 * hash6 + (fswFittingLogFittingSideEffectiveDiagnostics010?.hashCode() ?: 0)
        // Int arithmetic wraps silently on overflow, so long chains like this one never throw.
        // After enough steps, the values simply fold around the 32-bit range. A single non-null
        // list near the start is multiplied by 31 once for every later step. With wrapping, that
        // product can come out negative or even zero.
        val hash8 = 31 * hash7 + (fswFittingLogHearingDeviceRechargeable020?.hashCode() ?: 0)
        val hash9 = 31 * hash8 + (fswFittingLogFittingSideConfigurationGlobalCompression010?.hashCode() ?: 0)
        val hash10 = 31 * hash9 + (fswFittingLogFittingSideConfigurationFittingMode010?.hashCode() ?: 0)
        val hash11 = 31 * hash10 + (fswFittingLogFittingSideConfigurationUnitronAcclimatization010?.hashCode() ?: 0)
        val hash12 = 31 * hash11 + (fswFittingLogFittingSideConfigurationAcclimatization010?.hashCode() ?: 0)
        val hash13 = 31 * hash12 + (fswFittingLogFittingSideConfigurationGainLevelV2010?.hashCode() ?: 0)
        val hash14 = 31 * hash13 + (fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010?.hashCode() ?: 0)
        val hash15 = 31 * hash14 + (fswFittingLogFittingSideConfigurationFittingFormula010?.hashCode() ?: 0)
        val hash16 = 31 * hash15 + (fswFittingLogFittingSideConfigurationOcclusionCompensation010?.hashCode() ?: 0)
        val hash17 = 31 * hash16 + (fswFittingLogFittingSideEffectiveAcousticParameters010?.hashCode() ?: 0)
        val hash18 = 31 * hash17 + (fswFittingLogFittingSideTargetDisplayCurves010?.hashCode() ?: 0)
        val hash19 = 31 * hash18 + (fswFittingLogFittingSideConfigurationProgramActiveVent010?.hashCode() ?: 0)
        val hash20 = 31 * hash19 + (fswFittingLogFittingSideConfigurationProgramSoundRecover2010?.hashCode() ?: 0)
        val hash21 = 31 * hash20 + (fswFittingLogFittingSideConfigurationProgramEqControl010?.hashCode() ?: 0)
        val hash22 = 31 * hash21 + (fswFittingLogFittingSideConfigurationProgramTinnitusBalance010?.hashCode() ?: 0)
        val hash23 = 31 * hash22 + (fswFittingLogFittingSideProgramResponseDisplayCurvesV2010?.hashCode() ?: 0)
        // Steps from here down follow the same pattern. Each new val reads only the one directly
        // before it, so adding a list means inserting a line and renumbering the vals after it.
        // Otherwise a later step would skip the inserted term.
        val hash24 = 31 * hash23 + (fswFittingLogFittingSideProgramProgramInfo010?.hashCode() ?: 0)
        val hash25 = 31 * hash24 + (fswFittingLogFittingSideProgramProgramResponseV2010?.hashCode() ?: 0)
        val hash26 = 31 * hash25 + (fswFittingLogHearingDeviceOptionsVolumeControl010?.hashCode() ?: 0)
        val hash27 = 31 * hash26 + (fswFittingLogHearingDeviceOptionsTapControl010?.hashCode() ?: 0)
        val hash28 = 31 * hash27 + (fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010?.hashCode() ?: 0)
        val hash29 = 31 * hash28 + (fswFittingLogHearingDeviceOptionsButtonControl010?.hashCode() ?: 0)
        val hash30 = 31 * hash29 + (fswFittingLogHearingDeviceOptionsBluetooth010?.hashCode() ?: 0)
        val hash31 = 31 * hash30 + (fswFittingLogHearingDeviceOptionsStartup011?.hashCode() ?: 0)
        val hash32 = 31 * hash31 + (fswFittingLogHearingDeviceOptionsVolumeQuickSync010?.hashCode() ?: 0)
        // The chain continues with further properties named exactly as written here. Each one is
        // handled the same way: a null value contributes 0, and a non-null value contributes its
        // List.hashCode.
        val hash33 = 31 * hash32 + (fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010?.hashCode() ?: 0)
        val hash34 = 31 * hash33 + (fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010?.hashCode() ?: 0)
        val hash35 = 31 * hash34 + (fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020?.hashCode() ?: 0)
        val hash36 = 31 * hash35 + (fswFittingLogFittingSideDiagnosticsAbrMeasurement010?.hashCode() ?: 0)
        val hash37 = 31 * hash36 + (fswFittingLogFittingSideDiagnosticsInSituMeasurement010?.hashCode() ?: 0)
        val hash38 = 31 * hash37 + (fswFittingLogFittingSideDiagnosticsStandardMeasurement010?.hashCode() ?: 0)
        val hash39 = 31 * hash38 + (fswFittingLogFittingSideRealEarMeasurementsRecd010?.hashCode() ?: 0)
        val hash40 = 31 * hash39 + (fswFittingLogFittingSideRealEarMeasurementsReug010?.hashCode() ?: 0)
        val hash41 = 31 * hash40 + (fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010?.hashCode() ?: 0)
        val hash42 = 31 * hash41 + (fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010?.hashCode() ?: 0)
        val hash43 = 31 * hash42 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010?.hashCode() ?: 0)
        // Lists that hold equal content still hash the same even when they are different list
        // instances. That is because List.hashCode walks the elements and does not use identity.
        // Two decoded payloads with identical input therefore hash alike.
        val hash44 = 31 * hash43 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010?.hashCode() ?: 0)
        val hash45 = 31 * hash44 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010?.hashCode() ?: 0)
        val hash46 = 31 * hash45 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010?.hashCode() ?: 0)
        val hash47 = 31 * hash46 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010?.hashCode() ?: 0)
        val hash48 = 31 * hash47 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010?.hashCode() ?: 0)
        val hash49 = 31 * hash48 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010?.hashCode() ?: 0)
        val hash50 = 31 * hash49 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010?.hashCode() ?: 0)
        val hash51 = 31 * hash50 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010?.hashCode() ?: 0)
        val hash52 = 31 * hash51 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010?.hashCode() ?: 0)
        val hash53 = 31 * hash52 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020?.hashCode() ?: 0)
        val hash54 = 31 * hash53 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010?.hashCode() ?: 0)
        val hash55 = 31 * hash54 + (fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010?.hashCode() ?: 0)
        val hash56 = 31 * hash55 + (fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010?.hashCode() ?: 0)
        val hash57 = 31 * hash56 + (fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010?.hashCode() ?: 0)
        // The last step is returned directly instead of being stored in another val. When every
        // list is null, each step computes 31 * 0 + 0, so the result is 0. When only this last
        // list is non-null and empty, the result is 31 * 0 + 1 = 1.
        return 31 * hash57 + (fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010?.hashCode() ?: 0)
    }
}
