/*
 * Component-wide basics: a storage configuration, a dispose contract, and access to the
 * component's private settings file.
 */
package com.galvemex.health.component

import android.content.Context
import android.content.SharedPreferences

/** How the component keeps its data: [enableEncryption] asks for an encrypted database. */
data class HealthComponentConfiguration(val enableEncryption: Boolean = false)

interface Disposable {
    val disposed: Boolean
    fun dispose()
}

object SharedPreferencesProvider {
    /**
     * Changing this name opens a different file, leaving settings already stored under the old
     * name behind.
     */
    private const val SETTINGS = "com.galvemex.health.settings"

    /** The component's own settings (storage version, settings of earlier storage versions). */
    fun getSettingsSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
}
