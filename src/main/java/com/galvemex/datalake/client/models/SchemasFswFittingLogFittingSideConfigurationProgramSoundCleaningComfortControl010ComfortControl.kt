/*
 * Models a kotlinx-serializable object with one optional field, FeatureStrength.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchemasFswFittingLogFittingSideConfigurationProgramSoundCleaningComfortControl010ComfortControl(
    @SerialName("FeatureStrength")
    val featureStrength: ComponentsFswFeatureStrength010? = null
)
