/*
 * Stores a per-device UpdateState in SharedPreferences as a string and reads it back, or streams
 * it as a Flow. Each device gets its own key built from its serial number, and missing or
 * unrecognised values read back as IDLE. observe first emits the states of all requested devices,
 * then emits again whenever one of their keys changes, skipping unchanged maps.
 */
package com.galvemex.firmwareupdate.update

import android.content.SharedPreferences
import com.galvemex.firmwareupdate.model.UpdateState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class UpdateStateStorage(private val sharedPref: SharedPreferences) {

    private companion object {
        const val KEY_SUFFIX = "update_state"
    }

    fun saveState(serialNumber: String, updateState: UpdateState) {
        sharedPref.edit()
            .run {
                putString(createItemKey(serialNumber), updateState.toString())
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                apply()
            }
    }

    fun getState(serialNumber: String): UpdateState {
        return sharedPref.getString(
            createItemKey(serialNumber),
            null
        ).toState()
    }

    fun observe(deviceSerialNumbers: Collection<String>): Flow<Map<String, UpdateState>> {
        val relevantKeys = deviceSerialNumbers.map { createItemKey(it) }

        return callbackFlow {
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    if (key != null && relevantKeys.contains(key)) {
                        trySendBlocking(observeGetLatestStates(deviceSerialNumbers))
                    }
                }

            // Emitting before registering gives each collector the current states immediately.
            trySendBlocking(observeGetLatestStates(deviceSerialNumbers))
            sharedPref.registerOnSharedPreferenceChangeListener(listener)

            awaitClose {
                sharedPref.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }.distinctUntilChanged()
    }

    private fun observeGetLatestStates(deviceSerialNumbers: Collection<String>) =
        deviceSerialNumbers.associateWith {
            sharedPref.getString(
                createItemKey(it),
                null
            ).toState()
        }

    private fun createItemKey(serialNumber: String): String {
        // For example, serial "A1" maps to "A1;update_state".
        return "$serialNumber;$KEY_SUFFIX"
    }

    /**
     * A null or unmatched string falls back to IDLE.
     */
    private fun String?.toState() =
        UpdateState.values().find { it.name == this } ?: UpdateState.IDLE
}
