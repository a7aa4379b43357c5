/*
 * Maps two optional lists to versioned JSON keys for kotlinx.serialization.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to null, so either key may be missing from the JSON.
 */
@Serializable
data class UseCaseSelfTestConsentScenarioRegisteredUser(
    @SerialName("PiiTest/0.1.0") val piiTest010: List<SchemasPiiTest010>? = null,
    @SerialName("Dispatcher/SelfTest/0.1.2") val dispatcherSelfTest012: List<SchemasDispatcherSelfTest012>? = null
)
