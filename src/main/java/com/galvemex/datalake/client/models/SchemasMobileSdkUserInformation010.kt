/*
 * Serializable data-lake record of the user profile; dateOfBirth stays a String that nothing here
 * parses or checks. The four optional fields default to null, so they may be absent when decoding.
 * Whether nulls are written when encoding depends on the Json's encodeDefaults and explicitNulls
 * settings.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's health profile as the device with [contextId] carries it: date of birth (ISO-8601
 * date), weight (kg), height (cm) and gender; a value the user did not give is null.
 */
@Serializable
data class SchemasMobileSdkUserInformation010(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("DateOfBirth")
    val dateOfBirth: String? = null,
    @SerialName("Weight")
    val weight: Double? = null,
    @SerialName("Height")
    val height: Double? = null,
    @SerialName("Gender")
    val gender: Gender? = null,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * A null gender stays distinct from Other.
     */
    @Serializable
    enum class Gender(val value: String) {
        @SerialName("Female") Female("Female"),
        @SerialName("Male") Male("Male"),
        @SerialName("Other") Other("Other");
    }

    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/UserInformation/0.1.0") MobileSdkSlashUserInformationSlash0Period1Period0("MobileSdk/UserInformation/0.1.0");
    }
}
