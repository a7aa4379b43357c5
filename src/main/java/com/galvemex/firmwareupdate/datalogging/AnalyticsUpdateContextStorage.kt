/*
 * Persists each device's analytics update context in SharedPreferences as JSON text, keyed by
 * serial number, with the host's converter in both directions.
 */
package com.galvemex.firmwareupdate.datalogging

import android.content.SharedPreferences
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext

interface AnalyticsUpdateContextJsonConverter {
    fun toJson(context: AnalyticsUpdateContext): String

    fun fromJson(json: String): AnalyticsUpdateContext
}

/**
 * Keeps the analytics context of each device's update, by serial number, across restarts.
 */
class AnalyticsUpdateContextStorage(
    private val sharedPreferences: SharedPreferences,
    private val analyticsUpdateContextJsonConverter: AnalyticsUpdateContextJsonConverter,
) {
    private companion object {
        const val KEY_SUFFIX = "analytics_update_context"
    }

    fun saveAnalyticsUpdateContext(context: AnalyticsUpdateContext) = saveAnalyticsUpdateContexts(listOf(context))

    /**
     * All contexts go into one editor written with a single apply, so they land together; of two
     * contexts with the same serial number, the later one stays.
     */
    fun saveAnalyticsUpdateContexts(contexts: List<AnalyticsUpdateContext>) {
        sharedPreferences.edit().run {
            contexts.forEach {
                putString(createItemKey(it.deviceContext.serialNumber), analyticsUpdateContextJsonConverter.toJson(it))
            }
            apply()
        }
    }

    /**
     * Null when nothing is stored for the serial number; this does not catch the converter's
     * failures on stored text.
     */
    fun getAnalyticsUpdateContext(serialNumber: String): AnalyticsUpdateContext? =
        sharedPreferences.getString(createItemKey(serialNumber), null)?.let(analyticsUpdateContextJsonConverter::fromJson)

    fun deleteAnalyticsUpdateContext(serialNumber: String) {
        sharedPreferences.edit().remove(createItemKey(serialNumber)).apply()
    }

    /**
     * The serial number comes first, as in "<serial>;analytics_update_context", so each device has
     * exactly one entry.
     */
    private fun createItemKey(serialNumber: String) = "$serialNumber;$KEY_SUFFIX"
}
