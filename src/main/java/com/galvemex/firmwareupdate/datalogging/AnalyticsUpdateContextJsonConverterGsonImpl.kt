/*
 * Converts AnalyticsUpdateContext to and from JSON through the injected Gson, passing the base
 * AnalyticsUpdateContext class as the type in both directions.
 */
package com.galvemex.firmwareupdate.datalogging

import com.google.gson.Gson
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext

internal class AnalyticsUpdateContextJsonConverterGsonImpl(private val gson: Gson) : AnalyticsUpdateContextJsonConverter {

    override fun toJson(context: AnalyticsUpdateContext): String =
        gson.toJson(context, AnalyticsUpdateContext::class.java)

    override fun fromJson(json: String): AnalyticsUpdateContext =
        gson.fromJson(json, AnalyticsUpdateContext::class.java)
}
