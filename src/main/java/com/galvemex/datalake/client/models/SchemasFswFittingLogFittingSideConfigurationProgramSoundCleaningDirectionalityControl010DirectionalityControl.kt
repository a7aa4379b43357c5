/*
 * Models a kotlinx-serializable object with three optional fields, each bound by SerialName to a
 * JSON key that starts with a capital letter.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningDirectionalityControl010DirectionalityControl(
    @SerialName("FeatureStrength")
    val featureStrength: ComponentsFswFeatureStrength010? = null,
    @SerialName("SncEnabled")
    val sncEnabled: Boolean? = null,
    @SerialName("BeamformerActivityMap")
    val beamformerActivityMap: List<ComponentsFswBfStrengthLabelPair010>? = null
)
