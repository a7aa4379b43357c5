package com.galvemex.datalake.client.infrastructure

import kotlinx.serialization.json.JsonBuilder

/**
 * Json builder settings for the kotlinx Json instance used by [Serializer].
 */
internal object JsonBuilderConfig : (JsonBuilder) -> Unit {
    /**
     * Applied once, when the Json instance is built; changing a flag alters every request and
     * response parsed through it.
     */
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.serializersModule = Serializer.kotlinxSerializationAdapters
        jsonBuilder.encodeDefaults = true
        jsonBuilder.ignoreUnknownKeys = true
        jsonBuilder.isLenient = true
    }
}
