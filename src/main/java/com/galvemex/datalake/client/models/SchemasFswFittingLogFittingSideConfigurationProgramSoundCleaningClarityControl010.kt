/*
 * Declares a serializable record tied to one fitting log UUID and side. Its schema identifier can
 * hold only one fixed value, and the dispatcher and clarity-control fields fall back to null when
 * the input omits them.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both contextual fields need serializers registered in the format's SerializersModule. Without
 * them, encoding or decoding throws at runtime.
 */
@Serializable
data class SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010(
	@SerialName(value = "FittingLogId")
	@Contextual
	val fittingLogId: UUID,
	@SerialName(value = "Side")
	@Contextual
	val side: ComponentsHearingDeviceSide010,
	@SerialName(value = "FittingProgramInstance")
	val fittingProgramInstance: ComponentsFswFittingProgramInstance010,
	@SerialName(value = "FeatureAvailable")
	val featureAvailable: ComponentsFswFeatureAvailable010,
	@SerialName(value = "SchemaId")
	val schemaId: SchemaId,
	@SerialName(value = "Dispatcher")
	val dispatcher: ComponentsDispatcher010? = null,
	@SerialName(value = "ClarityControl")
	val clarityControl: SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningClarityControl010ClarityControl? = null,
) {
	/**
	 * The enum declares one constant, so decoding fails for any other schema string.
	 */
	@Serializable
	public enum class SchemaId(public val value: String) {
		/**
		 * JSON uses this SerialName string, while the value property holds the same text for use
		 * in code.
		 */
		@SerialName(value="Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/ClarityControl/0.1.0")
		FswSlashFittingLogSlashFittingSideConfigurationProgramSlashSoundCleaningSlashClarityControlSlash0Period1Period0("Fsw/FittingLog/FittingSideConfigurationProgram/SoundCleaning/ClarityControl/0.1.0"),

	}
}
