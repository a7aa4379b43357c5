/*
 * Maps a Comfort Control payload to Kotlin properties using kotlinx.serialization, keyed by
 * PascalCase JSON names. The UUID and side fields use contextual serializers, which must be
 * registered in the serializers module. Dispatcher and ComfortControl default to null, so they may
 * be left out of the input.
 */
package com.galvemex.datalake.client.models

import java.util.UUID

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Payload containing Comfort Control data */
@Serializable
data class SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010(
  @SerialName("FittingLogId")
  @Contextual
  val fittingLogId: UUID,
  @SerialName("Side")
  @Contextual
  val side: ComponentsHearingDeviceSide010,
  @SerialName("FittingProgramInstance")
  val fittingProgramInstance: ComponentsFswFittingProgramInstance010,
  @SerialName("FeatureAvailable")
  val featureAvailable: ComponentsFswFeatureAvailable010,
  @SerialName("SchemaId")
  val schemaId: SchemaId,
  @SerialName("Dispatcher")
  val dispatcher: ComponentsDispatcher010? = null,
  @SerialName("ComfortControl")
  val comfortControl: SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010ComfortControl? = null,
) {
  /**
   * With only one constant, default decoding rejects any other SchemaId string.
   */
  @Serializable
  enum class SchemaId(val `value`: String) {
    /**
     * SerialName sets the JSON text, and value repeats it for code that needs the raw string.
     */
    @SerialName("Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/ComfortControl/0.1.0")
    FswSlashFittingLogSlashFittingSideConfigurationProgramSlashSoundCleaningSlashComfortControlSlash0Period1Period0("Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/ComfortControl/0.1.0"),
  }
}
