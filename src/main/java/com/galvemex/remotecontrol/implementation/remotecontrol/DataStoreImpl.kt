/*
 * Stores everything in one SharedPreferences file, and every sub-store is a view over that same
 * file that prepends its path to each key. Nested sub-stores join their names, so writes through
 * any view land in the shared file. apply makes each write visible in memory at once while it
 * reaches disk later.
 */
package com.galvemex.remotecontrol.implementation.remotecontrol

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.galvemex.remotecontrol.BinauralOptionalDeviceSerial
import com.galvemex.remotecontrol.DataStore

/**
 * The remote control's [DataStore] over the SharedPreferences file "RemoteControlDataStore". A
 * sub-store keeps its keys under its name ("name/key"); large binaries are kept in Base64.
 */
class DataStoreImpl private constructor(
    private val preferences: SharedPreferences,
    private val prefix: String
) : DataStore {
    constructor(context: Context) : this(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE), "")

    override fun getConfiguredFor(): BinauralOptionalDeviceSerial? {
        val left = getString(CONFIGURED_FOR_LEFT, null)
        val right = getString(CONFIGURED_FOR_RIGHT, null)
        // One side is enough for a result: with only right set it gives (null, right), and with
        // both absent it gives null.
        return if (left == null && right == null) null else BinauralOptionalDeviceSerial(left, right)
    }

    override fun setConfiguredFor(configuredFor: BinauralOptionalDeviceSerial?) {
        preferences.edit().apply {
            // A null serial, or a null argument, removes the key; both sides change in a single
            // edit.
            configuredFor?.leftValue?.let { putString(prefix + CONFIGURED_FOR_LEFT, it) } ?: remove(prefix + CONFIGURED_FOR_LEFT)
            configuredFor?.rightValue?.let { putString(prefix + CONFIGURED_FOR_RIGHT, it) } ?: remove(prefix + CONFIGURED_FOR_RIGHT)
        }.apply()
    }

    /**
     * Nesting concatenates, so getSubStore("A").getSubStore("B") keeps key k under "A/B/k".
     */
    override fun getSubStore(name: String): DataStore = DataStoreImpl(preferences, "$prefix$name/")

    override fun getLargeBinary(key: String, defaultValue: ByteArray?): ByteArray? =
        getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: defaultValue

    override fun setLargeBinary(key: String, value: ByteArray) = setString(key, Base64.encodeToString(value, Base64.NO_WRAP))

    override fun getString(key: String, defaultValue: String?): String? = preferences.getString(prefix + key, defaultValue)

    override fun setString(key: String, value: String) = preferences.edit().putString(prefix + key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(prefix + key).apply()

    companion object {
        const val PREFERENCES_NAME = "RemoteControlDataStore"
        private const val CONFIGURED_FOR_LEFT = "ConfiguredFor.Left"
        private const val CONFIGURED_FOR_RIGHT = "ConfiguredFor.Right"
    }
}
