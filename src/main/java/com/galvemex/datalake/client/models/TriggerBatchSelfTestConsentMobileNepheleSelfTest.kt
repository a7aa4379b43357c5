/*
 * Models a batch of two optional event lists keyed in JSON by versioned schema names; an absent
 * key decodes to null.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TriggerBatchSelfTestConsentMobileNepheleSelfTest(
    @SerialName("PiiTest/0.1.0")
    val piiTest010: List<SchemasPiiTest010>? = null,
    @SerialName("Dispatcher/SelfTest/0.1.2")
    val dispatcherSelfTest012: List<SchemasDispatcherSelfTest012>? = null,
)
