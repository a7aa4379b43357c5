package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

// The serializer (decoding, encoding) and the companion's serializer() accessor
// are generated from the Serializable annotation.
@Serializable
class UseCaseMdrPmsScenarioFeatureUsage
