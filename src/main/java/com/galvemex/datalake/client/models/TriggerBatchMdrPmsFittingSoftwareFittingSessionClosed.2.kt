/*
 * Models a batch trigger payload as a kotlinx.serialization class whose properties are all
 * nullable lists of record types. Data enters only through decoding. The class has no constructor
 * parameters and every property is a val initialized to null, so an instance created in code has
 * every list null. No property carries @SerialName, so each property name is its serial key, and
 * renaming a property changes the wire format. Every property has a default, so a key missing from
 * the input leaves that list null instead of making decoding fail.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

// Optional lists of fitting log records, one property per record type.
@Serializable
public class TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed {
  /**
   * Like every property here, this stays null when its key is absent or sent as explicit null. An
   * empty array decodes to an empty list, so callers can tell "not sent" from "sent with no
   * records".
   */
  public val fswFittingLogHearingDeviceDataLogging010: List<SchemasFswFittingLogHearingDeviceDataLogging010>? =
      null

  /**
   * Each element type needs its own serializer. The plugin resolves serializers at compile time,
   * so an element type without one stops this class from compiling.
   */
  public val fswFittingLogFittingSessionHistory010: List<SchemasFswFittingLogFittingSessionHistory010>? =
      null

  /**
   * With the default Json setting encodeDefaults = false, a list still equal to its null default
   * is left out of the encoded output rather than written as null.
   */
  public val fswFittingLogHearingDevice020: List<SchemasFswFittingLogHearingDevice020>? = null

  /**
   * This is a plain class rather than a data class, so two instances decoded from identical input
   * are not equal under ==, and toString shows no property values.
   */
  public val fswFittingLogPatient010: List<SchemasFswFittingLogPatient010>? = null

  public val fswFittingLogFittingSession030: List<SchemasFswFittingLogFittingSession030>? = null

  public val fswFittingLogHearingDeviceDataLoggingProgram010:
      List<SchemasFswFittingLogHearingDeviceDataLoggingProgram010>? =
      null

  public val fswFittingLogFittingSideConfigurationTinnitusBalance010:
      List<SchemasFswFittingLogFittingSideConfigurationTinnitusBalance010>? =
      null

  public val fswFittingLogFittingSideEffectiveDiagnostics010:
      List<SchemasFswFittingLogFittingSideEffectiveDiagnostics010>? =
      null

  public val fswFittingLogHearingDeviceRechargeable020:
      List<SchemasFswFittingLogHearingDeviceRechargeable020>? =
      null

  public val fswFittingLogFittingSideConfigurationGlobalCompression010:
      List<SchemasFswFittingLogFittingSideConfigurationGlobalCompression010>? =
      null

  public val fswFittingLogFittingSideConfigurationFittingMode010:
      List<SchemasFswFittingLogFittingSideConfigurationFittingMode010>? =
      null

  public val fswFittingLogFittingSideConfigurationUnitronAcclimatization010:
      List<SchemasFswFittingLogFittingSideConfigurationUnitronAcclimatization010>? =
      null

  public val fswFittingLogFittingSideConfigurationAcclimatization010:
      List<SchemasFswFittingLogFittingSideConfigurationAcclimatization010>? =
      null

  public val fswFittingLogFittingSideConfigurationGainLevelV2010:
      List<SchemasFswFittingLogFittingSideConfigurationGainLevelV2010>? =
      null

  public val fswFittingLogFittingSideConfigurationAppliedAcousticCoupling010:
      List<SchemasFswFittingLogFittingSideConfigurationAppliedAcousticCoupling010>? =
      null

  public val fswFittingLogFittingSideConfigurationFittingFormula010:
      List<SchemasFswFittingLogFittingSideConfigurationFittingFormula010>? =
      null

  /**
   * Declaration order sets the key order on encoding, while decoding accepts the keys in any
   * order.
   */
  public val fswFittingLogFittingSideConfigurationOcclusionCompensation010:
      List<SchemasFswFittingLogFittingSideConfigurationOcclusionCompensation010>? =
      null

  public val fswFittingLogFittingSideEffectiveAcousticParameters010:
      List<SchemasFswFittingLogFittingSideEffectiveAcousticParameters010>? =
      null

  public val fswFittingLogFittingSideTargetDisplayCurves010:
      List<SchemasFswFittingLogFittingSideTargetDisplayCurves010>? =
      null

  public val fswFittingLogFittingSideConfigurationProgramActiveVent010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramActiveVent010>? =
      null

  public val fswFittingLogFittingSideConfigurationProgramSoundRecover2010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramSoundRecover2010>? =
      null

  public val fswFittingLogFittingSideConfigurationProgramEqControl010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramEqControl010>? =
      null

  public val fswFittingLogFittingSideConfigurationProgramTinnitusBalance010:
      List<SchemasFswFittingLogFittingSideConfigurationProgramTinnitusBalance010>? =
      null

  public val fswFittingLogFittingSideProgramResponseDisplayCurvesV2010:
      List<SchemasFswFittingLogFittingSideProgramResponseDisplayCurvesV2010>? =
      null

  public val fswFittingLogFittingSideProgramProgramInfo010:
      List<SchemasFswFittingLogFittingSideProgramProgramInfo010>? =
      null

  public val fswFittingLogFittingSideProgramProgramResponseV2010:
      List<SchemasFswFittingLogFittingSideProgramProgramResponseV2010>? =
      null

  public val fswFittingLogHearingDeviceOptionsVolumeControl010:
      List<SchemasFswFittingLogHearingDeviceOptionsVolumeControl010>? =
      null

  public val fswFittingLogHearingDeviceOptionsTapControl010:
      List<SchemasFswFittingLogHearingDeviceOptionsTapControl010>? =
      null

  public val fswFittingLogHearingDeviceOptionsAcousticAcknowledgment010:
      List<SchemasFswFittingLogHearingDeviceOptionsAcousticAcknowledgment010>? =
      null

  public val fswFittingLogHearingDeviceOptionsButtonControl010:
      List<SchemasFswFittingLogHearingDeviceOptionsButtonControl010>? =
      null

  public val fswFittingLogHearingDeviceOptionsBluetooth010:
      List<SchemasFswFittingLogHearingDeviceOptionsBluetooth010>? =
      null

  public val fswFittingLogHearingDeviceOptionsStartup011:
      List<SchemasFswFittingLogHearingDeviceOptionsStartup011>? =
      null

  /**
   * With the default Json configuration, an input key that matches none of these property names
   * makes decoding throw unless ignoreUnknownKeys is enabled.
   */
  public val fswFittingLogHearingDeviceOptionsVolumeQuickSync010:
      List<SchemasFswFittingLogHearingDeviceOptionsVolumeQuickSync010>? =
      null
}
