/*
 * Holds a set of lists, one per schema type, that kotlinx.serialization encodes and decodes as a
 * single object keyed by the property names. The class has no constructor parameters and no
 * setters, so the lists arrive through decoding and leave only through the get methods. Each
 * getter hands back the stored list itself, with no filtering, copying or checks. None of the
 * methods changes state, so they can be called in any order and any number of times.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

@Serializable
class UseCaseMdrPmsScenarioFeatureUsage {
    /**
     * The property is a non-nullable List with no default value, so when decoding,
     * kotlinx.serialization treats its key as required. An absent key or an explicit null fails
     * the whole decode rather than producing an empty list. An empty array yields an empty list,
     * and the elements keep their input order, duplicates included.
     */
    private val fswFittingLogFittingSideConfigurationGlobalCompression010:
        List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>
    private val fswFittingLogFittingSideConfigurationFittingMode010:
        List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>
    private val fswFittingLogFittingSideConfigurationGainLevelV2010:
        List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>
    /**
     * The field types are distinct classes even where their names differ only in the final
     * segment. An element shaped for one type is therefore decoded only against the schema of the
     * type declared here, never a neighbour's.
     */
    private val fswFittingLogFittingSideConfigurationFittingFormula010:
        List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>
    private val fswFittingLogFittingSideConfigurationOcclusionCompensation010:
        List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>
    /**
     * Like every field here, this is a val, so the reference cannot be reassigned after decoding.
     * Whether the list object itself can change depends on the List implementation the decoder
     * supplies.
     */
    private val fswFittingLogFittingSideConfigurationProgramActiveVent010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>
    private val fswFittingLogFittingSideConfigurationProgramSoundRecover2010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>
    private val fswFittingLogFittingSideConfigurationProgramEqControl010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>
    private val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>
    /**
     * The suffix of this name is 020 rather than 010. That suffix is part of both the serial key
     * and the element type name, so changing it on either side changes what is decoded.
     */
    private val fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020:
        List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010>
    /**
     * Every field has a name matching its element type minus the leading Schemas. Keep this
     * pairing when adding a field, because the getter and the serial key both follow the field
     * name and not the type.
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010>
    /**
     * This is another 020 field among 010 fields. As with the others, the input key must match
     * this property name exactly, suffix included.
     */
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010>
    private val fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010>
    /**
     * The three streaming-related fields from here on follow the same pattern: a required key, a
     * non-null list, and element order taken from the input.
     */
    private val fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010>
    private val fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010>
    /**
     * This is the last declared field, so its key comes last when an instance is encoded.
     */
    private val fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010:
        List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010>

    /**
     * This returns the stored reference and not a copy, so all callers share one list object. The
     * declared List type exposes no mutators to them. Because this is a function and not a
     * property, the serializer ignores it and adds no key for it.
     */
    fun getFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020():
        List<SchemasFswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020> =
        fswFittingLogFittingSideConfigurationAutoSenseOsSpeechInLoudNoiseActivation020

    /**
     * The getters are ordered alphabetically rather than by field declaration. Their order has no
     * effect on encoding, which follows the fields alone.
     */
    fun getFswFittingLogFittingSideConfigurationFittingFormula010():
        List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010> =
        fswFittingLogFittingSideConfigurationFittingFormula010

    fun getFswFittingLogFittingSideConfigurationFittingMode010():
        List<SchemasFswFittingLogFittingSideConfigurationFittingMode010> =
        fswFittingLogFittingSideConfigurationFittingMode010

    /**
     * Kotlin callers must invoke this with parentheses, since these are functions named in the
     * getter style rather than Kotlin properties.
     */
    fun getFswFittingLogFittingSideConfigurationGainLevelV2010():
        List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010> =
        fswFittingLogFittingSideConfigurationGainLevelV2010

    fun getFswFittingLogFittingSideConfigurationGlobalCompression010():
        List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010> =
        fswFittingLogFittingSideConfigurationGlobalCompression010

    fun getFswFittingLogFittingSideConfigurationOcclusionCompensation010():
        List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010> =
        fswFittingLogFittingSideConfigurationOcclusionCompensation010

    fun getFswFittingLogFittingSideConfigurationProgramActiveVent010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010> =
        fswFittingLogFittingSideConfigurationProgramActiveVent010

    fun getFswFittingLogFittingSideConfigurationProgramEqControl010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010> =
        fswFittingLogFittingSideConfigurationProgramEqControl010

    /**
     * As with every accessor here, the result is never null for a successfully decoded instance,
     * because decoding fails before a null could be stored.
     */
    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningBeamformer010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010

    /**
     * This returns the list exactly as decoded. An input array with repeated entries yields
     * repeated entries here, and there is no de-duplication anywhere in the class.
     */
    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningDynamicNoiseCancellation010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningEchoBlock010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningExpansion010

    /**
     * The 020 suffix in the method name tracks the field and type names. Renaming the field
     * without this getter, or the reverse, stops the class from compiling.
     */
    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningFastGainWeight020

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningNoiseBlock010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningSoundRelax010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningSpeechEnhancer010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningWhistleBlock010

    fun getFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010> =
        fswFittingLogFittingSideConfigurationProgramSoundCleaningWindBlock010

    /**
     * Calling this has no side effects, so it can be called repeatedly or concurrently with the
     * other getters without any ordering constraint.
     */
    fun getFswFittingLogFittingSideConfigurationProgramSoundRecover2010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010> =
        fswFittingLogFittingSideConfigurationProgramSoundRecover2010

    fun getFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010> =
        fswFittingLogFittingSideConfigurationProgramStreamingProgramAdaptiveMicrophoneBehavior010

    fun getFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010> =
        fswFittingLogFittingSideConfigurationProgramStreamingProgramMicrophone010

    /**
     * This returns the field's current reference. Since the field is a val, every call yields the
     * same object for the lifetime of the instance.
     */
    fun getFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010> =
        fswFittingLogFittingSideConfigurationProgramStreamingProgramProgramActivation010

    fun getFswFittingLogFittingSideConfigurationProgramTinnitusBalance010():
        List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010> =
        fswFittingLogFittingSideConfigurationProgramTinnitusBalance010

    fun getFswFittingLogFittingSideConfigurationTinnitusBalance010():
        List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010> =
        fswFittingLogFittingSideConfigurationTinnitusBalance010

    fun getFswFittingLogFittingSideConfigurationUnitronAcclimatization010():
        List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010> =
        fswFittingLogFittingSideConfigurationUnitronAcclimatization010

    fun getFswFittingLogFittingSideDiagnosticsAbrMeasurement010():
        List<SchemasFswFittingLogFittingSideDiagnosticsAbrMeasurement010> =
        fswFittingLogFittingSideDiagnosticsAbrMeasurement010

    fun getFswFittingLogFittingSideDiagnosticsInSituMeasurement010():
        List<SchemasFswFittingLogFittingSideDiagnosticsInSituMeasurement010> =
        fswFittingLogFittingSideDiagnosticsInSituMeasurement010

    fun getFswFittingLogFittingSideDiagnosticsStandardMeasurement010():
        List<SchemasFswFittingLogFittingSideDiagnosticsStandardMeasurement010> =
        fswFittingLogFittingSideDiagnosticsStandardMeasurement010

    /**
     * This accessor takes no parameters and performs no lookup, returning the list held under the
     * name it refers to.
     */
    fun getFswFittingLogFittingSideEffectiveAcousticParameters010():
        List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010> =
        fswFittingLogFittingSideEffectiveAcousticParameters010

    fun getFswFittingLogFittingSideEffectiveDiagnostics010():
        List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010> =
        fswFittingLogFittingSideEffectiveDiagnostics010

    fun getFswFittingLogFittingSideProgramProgramInfo010():
        List<SchemasFswFittingLogFittingSideProgramProgramInfo010> =
        fswFittingLogFittingSideProgramProgramInfo010

    fun getFswFittingLogFittingSideProgramProgramResponseV2010():
        List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010> =
        fswFittingLogFittingSideProgramProgramResponseV2010

    fun getFswFittingLogFittingSideProgramResponseDisplayCurvesV2010():
        List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010> =
        fswFittingLogFittingSideProgramResponseDisplayCurvesV2010

    fun getFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010():
        List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010> =
        fswFittingLogFittingSideRealEarMeasurementsFeedbackTestV2010

    fun getFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010():
        List<SchemasFswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010> =
        fswFittingLogFittingSideRealEarMeasurementsFeedbackThreshold010

    fun getFswFittingLogFittingSideRealEarMeasurementsRecd010():
        List<SchemasFswFittingLogFittingSideRealEarMeasurementsRecd010> =
        fswFittingLogFittingSideRealEarMeasurementsRecd010

    fun getFswFittingLogFittingSideRealEarMeasurementsReug010():
        List<SchemasFswFittingLogFittingSideRealEarMeasurementsReug010> =
        fswFittingLogFittingSideRealEarMeasurementsReug010

    fun getFswFittingLogFittingSideTargetDisplayCurves010():
        List<SchemasFswFittingLogFittingSideTargetDisplayCurves010> =
        fswFittingLogFittingSideTargetDisplayCurves010

    /**
     * This one-line form behaves the same as the multi-line getters. Only the line wrapping
     * differs.
     */
    fun getFswFittingLogHearingDevice020(): List<SchemasFswFittingLogHearingDevice020> =
        fswFittingLogHearingDevice020

    fun getFswFittingLogHearingDeviceDataLogging010():
        List<SchemasFswFittingLogHearingDeviceDataLogging010> =
        fswFittingLogHearingDeviceDataLogging010

    fun getFswFittingLogHearingDeviceDataLoggingProgram010():
        List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010> =
        fswFittingLogHearingDeviceDataLoggingProgram010

    fun getFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010():
        List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010> =
        fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010

    fun getFswFittingLogHearingDeviceOptionsBluetooth010():
        List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010> =
        fswFittingLogHearingDeviceOptionsBluetooth010

    fun getFswFittingLogHearingDeviceOptionsButtonControl010():
        List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010> =
        fswFittingLogHearingDeviceOptionsButtonControl010

    /**
     * The 011 suffix belongs to both the method's return type and the name it reads. The two must
     * stay aligned for the code to compile.
     */
    fun getFswFittingLogHearingDeviceOptionsStartup011():
        List<SchemasFswFittingLogHearingDeviceOptionsStartup011> =
        fswFittingLogHearingDeviceOptionsStartup011

    fun getFswFittingLogHearingDeviceOptionsTapControl010():
        List<SchemasFswFittingLogHearingDeviceOptionsTapControl010> =
        fswFittingLogHearingDeviceOptionsTapControl010

    fun getFswFittingLogHearingDeviceOptionsVolumeControl010():
        List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010> =
        fswFittingLogHearingDeviceOptionsVolumeControl010

    fun getFswFittingLogHearingDeviceOptionsVolumeQuickSync010():
        List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010> =
        fswFittingLogHearingDeviceOptionsVolumeQuickSync010

    fun getFswFittingLogHearingDeviceRechargeable020():
        List<SchemasFswFittingLogHearingDeviceRechargeable020> =
        fswFittingLogHearingDeviceRechargeable020

    /**
     * This is the last accessor, and like the rest it has no side effects. Calling it any number
     * of times, before or after the other getters, returns the same list.
     */
    fun getFswFittingLogPatient010(): List<SchemasFswFittingLogPatient010> = fswFittingLogPatient010
}
