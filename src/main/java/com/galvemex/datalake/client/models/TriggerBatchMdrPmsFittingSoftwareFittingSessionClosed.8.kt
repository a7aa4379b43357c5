/*
 * Holds the payload of a fitting-session-closed batch trigger as a set of optional lists, one list
 * per kind of fitting-log record, each typed to its own schema class. The serialization annotation
 * has the compiler plugin build the encoder and decoder, so the class itself adds only value
 * semantics and read access. equals compares the lists pair by pair and stops at the first
 * mismatch. hashCode folds a fixed, ordered subset of them into one list hash, and each getter
 * returns the stored list as it is. The references never change after construction, because every
 * field is a val, so the hash stays stable as long as the lists' contents do.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/**
 * The annotation makes the kotlinx serialization plugin generate a serializer for this class, and
 * private vals are still included, because that plugin works on properties with backing fields
 * whatever their visibility.
 */
@Serializable
public class TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed {
    /**
     * Every field follows the same pattern: a nullable list of one schema type. Null and an empty
     * list are distinct values here, and equals treats them as different, so an instance holding
     * an empty list for a field never equals one holding null for it.
     */
    private val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>?

    private val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>?

    private val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>?

    private val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>?

    private val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>?

    private val fswFittingLogHearingDeviceDataLoggingProgram010: List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>?

    private val fswFittingLogFittingSideConfigurationTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>?

    private val fswFittingLogFittingSideEffectiveDiagnostics010: List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>?

    private val fswFittingLogHearingDeviceRechargeable020: List<SchemasFswFittingLogHearingDeviceRechargeable020>?

    private val fswFittingLogFittingSideConfigurationGlobalCompression010: List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>?

    private val fswFittingLogFittingSideConfigurationFittingMode010: List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>?

    private val fswFittingLogFittingSideConfigurationUnitronAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>?

    private val fswFittingLogFittingSideConfigurationAcclimatization010: List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>?

    private val fswFittingLogFittingSideConfigurationGainLevelV2010: List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>?

    private val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010: List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>?

    private val fswFittingLogFittingSideConfigurationFittingFormula010: List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>?

    private val fswFittingLogFittingSideConfigurationOcclusionCompensation010: List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>?

    private val fswFittingLogFittingSideEffectiveAcousticParameters010: List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>?

    private val fswFittingLogFittingSideTargetDisplayCurves010: List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>?

    private val fswFittingLogFittingSideConfigurationProgramActiveVent010: List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>?

    private val fswFittingLogFittingSideConfigurationProgramSoundRecover2010: List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>?

    private val fswFittingLogFittingSideConfigurationProgramEqControl010: List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>?

    private val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010: List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>?

    private val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010: List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>?

    private val fswFittingLogFittingSideProgramProgramInfo010: List<SchemasFswFittingLogFittingSideProgramProgramInfo010>?

    private val fswFittingLogFittingSideProgramProgramResponseV2010: List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>?

    private val fswFittingLogHearingDeviceOptionsVolumeControl010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>?

    private val fswFittingLogHearingDeviceOptionsTapControl010: List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>?

    private val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010: List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>?

    private val fswFittingLogHearingDeviceOptionsButtonControl010: List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>?

    private val fswFittingLogHearingDeviceOptionsBluetooth010: List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>?

    private val fswFittingLogHearingDeviceOptionsStartup011: List<SchemasFswFittingLogHearingDeviceOptionsStartup011>?

    private val fswFittingLogHearingDeviceOptionsVolumeQuickSync010: List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>?

    override fun equals(other: Any?): Boolean {
        // The identity shortcut returns before any list comparison, which matters because each
        // later check may walk a whole list element by element.
        if (this === other) return true
        // The class is not open, so this smart cast admits only instances of this exact class and
        // also rejects null, which lets every later other access go ahead without a null check on
        // other.
        if (other !is TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed) return false

        // Kotlin's != on nullable lists calls equals null-safely: null against null counts as
        // equal and null against a list as unequal. Two lists are equal only with the same size
        // and pairwise-equal elements in the same order, so [a, b] and [b, a] differ whenever a
        // and b differ, and each element comparison uses that schema class's own equals.
        if (fswFittingLogHearingDeviceDataLogging010 != other.fswFittingLogHearingDeviceDataLogging010) return false
        if (fswFittingLogFittingSessionHistory010 != other.fswFittingLogFittingSessionHistory010) return false
        if (fswFittingLogHearingDevice020 != other.fswFittingLogHearingDevice020) return false
        if (fswFittingLogPatient010 != other.fswFittingLogPatient010) return false
        if (fswFittingLogFittingSession030 != other.fswFittingLogFittingSession030) return false
        if (fswFittingLogHearingDeviceDataLoggingProgram010 != other.fswFittingLogHearingDeviceDataLoggingProgram010) return false
        if (fswFittingLogFittingSideConfigurationTinnitusBalance010 != other.fswFittingLogFittingSideConfigurationTinnitusBalance010) return false
        if (fswFittingLogFittingSideEffectiveDiagnostics010 != other.fswFittingLogFittingSideEffectiveDiagnostics010) return false
        if (fswFittingLogHearingDeviceRechargeable020 != other.fswFittingLogHearingDeviceRechargeable020) return false
        if (fswFittingLogFittingSideConfigurationGlobalCompression010 != other.fswFittingLogFittingSideConfigurationGlobalCompression010) return false
        if (fswFittingLogFittingSideConfigurationFittingMode010 != other.fswFittingLogFittingSideConfigurationFittingMode010) return false
        if (fswFittingLogFittingSideConfigurationUnitronAcclimatization010 != other.fswFittingLogFittingSideConfigurationUnitronAcclimatization010) return false
        if (fswFittingLogFittingSideConfigurationAcclimatization010 != other.fswFittingLogFittingSideConfigurationAcclimatization010) return false
        if (fswFittingLogFittingSideConfigurationGainLevelV2010 != other.fswFittingLogFittingSideConfigurationGainLevelV2010) return false
        if (fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010 != other.fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010) return false
        if (fswFittingLogFittingSideConfigurationFittingFormula010 != other.fswFittingLogFittingSideConfigurationFittingFormula010) return false
        if (fswFittingLogFittingSideConfigurationOcclusionCompensation010 != other.fswFittingLogFittingSideConfigurationOcclusionCompensation010) return false
        // Checks run top to bottom and the first differing pair returns false, so comparing two
        // unequal instances costs more the later they first differ. Reordering these lines changes
        // that cost but never the result.
        if (fswFittingLogFittingSideEffectiveAcousticParameters010 != other.fswFittingLogFittingSideEffectiveAcousticParameters010) return false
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
        if (fswFittingLogHearingDeviceOptionsStartup011 != other.fswFittingLogHearingDeviceOptionsStartup011) return false
        if (fswFittingLogHearingDeviceOptionsVolumeQuickSync010 != other.fswFittingLogHearingDeviceOptionsVolumeQuickSync010) return false
        // This check and those below it cover properties that hashCode does not read. That stays
        // consistent, since instances equal under this method still agree on every field hashCode
        // uses.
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
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010) return false
        if (fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010 != other.fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010) return false
        if (fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010 != other.fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010) return false
        if (fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010 != other.fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010) return false
        // This is the last check in the chain. A new field that is left out here and out of
        // hashCode would make two instances that differ only in that field compare equal.
        if (fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010 != other.fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010) return false

        // Reached only when every compared pair matched, including pairs where both sides are
        // null.
        return true
    }

    /**
     * Builds a temporary list of the 33 declared fields in a fixed order and returns its hash, so
     * the result follows the List contract: start at 1, then for each element take 31 times the
     * running value plus the element's hash, with null adding 0. For example, a two-element list
     * of nulls gives 31 * (31 * 1 + 0) + 0 = 961. Every field used here is also compared in
     * equals, so equal instances get equal hashes as long as the schema classes keep their own
     * equals and hashCode consistent.
     */
    override fun hashCode(): Int {
        // Argument order is significant: swapping the values of two fields changes the hash even
        // though the same lists are involved. An empty list hashes to 1 while null contributes 0,
        // so those two states usually give different results as well.
        return listOf(
            fswFittingLogHearingDeviceDataLogging010, fswFittingLogFittingSessionHistory010, fswFittingLogHearingDevice020,
            fswFittingLogPatient010, fswFittingLogFittingSession030, fswFittingLogHearingDeviceDataLoggingProgram010,
            fswFittingLogFittingSideConfigurationTinnitusBalance010, fswFittingLogFittingSideEffectiveDiagnostics010,
            fswFittingLogHearingDeviceRechargeable020, fswFittingLogFittingSideConfigurationGlobalCompression010,
            fswFittingLogFittingSideConfigurationFittingMode010, fswFittingLogFittingSideConfigurationUnitronAcclimatization010,
            fswFittingLogFittingSideConfigurationAcclimatization010, fswFittingLogFittingSideConfigurationGainLevelV2010,
            fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010, fswFittingLogFittingSideConfigurationFittingFormula010,
            fswFittingLogFittingSideConfigurationOcclusionCompensation010, fswFittingLogFittingSideEffectiveAcousticParameters010,
            fswFittingLogFittingSideTargetDisplayCurves010, fswFittingLogFittingSideConfigurationProgramActiveVent010,
            fswFittingLogFittingSideConfigurationProgramSoundRecover2010, fswFittingLogFittingSideConfigurationProgramEqControl010,
            fswFittingLogFittingSideConfigurationProgramTinnitusBalance010, fswFittingLogFittingSideProgramResponseDisplayCurvesV2010,
            fswFittingLogFittingSideProgramProgramInfo010, fswFittingLogFittingSideProgramProgramResponseV2010,
            fswFittingLogHearingDeviceOptionsVolumeControl010, fswFittingLogHearingDeviceOptionsTapControl010,
            fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010, fswFittingLogHearingDeviceOptionsButtonControl010,
            fswFittingLogHearingDeviceOptionsBluetooth010, fswFittingLogHearingDeviceOptionsStartup011,
            fswFittingLogHearingDeviceOptionsVolumeQuickSync010
        ).hashCode()
    }

    /**
     * Returns the stored reference directly, so a caller gets null when the field holds no value
     * and must handle that before iterating. Nothing is copied or wrapped here, so whether a
     * caller can change the list depends on the list instance the field holds.
     */
    public fun getFswFittingLogFittingSession030(): List<SchemasFswFittingLogFittingSession030>? {
        return fswFittingLogFittingSession030
    }

    /**
     * This is a plain read with no side effects, so repeated calls return the very same reference
     * each time, since the field is a val.
     */
    public fun getFswFittingLogFittingSessionHistory010(): List<SchemasFswFittingLogFittingSessionHistory010>? {
        return fswFittingLogFittingSessionHistory010
    }

    /**
     * The getters are declared in alphabetical order of field name, not in field or equals order,
     * so a getter's position gives no hint of its field's place in hashCode.
     */
    public fun getFswFittingLogFittingSideConfigurationAcclimatization010(): List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>? {
        return fswFittingLogFittingSideConfigurationAcclimatization010
    }

    public fun getFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010(): List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>? {
        return fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010
    }

    /**
     * This property is compared in equals but left out of hashCode. Two instances that differ only
     * here are unequal yet get identical hashes, which is legal for hash-based collections but
     * makes them share a bucket.
     */
    public fun getFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010(): List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010>? {
        return fswFittingLogFittingSideConfigurationAutoSenseOsMotionSensorHearing010
    }

    /**
     * Kotlin callers that do not care whether a list is null or empty can use orEmpty() on this
     * result to treat both cases alike, since equals and hashCode alone keep them apart.
     */
    public fun getFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010(): List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010>? {
        return fswFittingLogFittingSideConfigurationAutoSenseOsProgramTransitionSpeed010
    }
}
