/*
 * Two migrations that move values from the settings file into the database, each stamped with the
 * current instant and then removed from the settings.
 */
package com.galvemex.health.component.migration.impl

import com.galvemex.health.component.migration.HealthMigration
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.storage.reader.DataStorage
import java.time.Instant
import java.util.Date

/** Version 1 kept the sync enabled flag in the settings (`sync_enabled`); it moves to the database. */
object HealthMigration_1_2 : HealthMigration(startVersion = 1, endVersion = 2) {
    const val SYNC_ENABLED = "sync_enabled"

    override suspend fun migrate(dataStorage: DataStorage) {
        // Checked first because otherwise the getBoolean default of false would be stored as
        // though the user had set it.
        if (dataStorage.settings.contains(SYNC_ENABLED)) {
            dataStorage.insertSyncEnabled(Instant.now(), dataStorage.settings.getBoolean(SYNC_ENABLED, false))
            // Removed only after the insert returns, so a failing insert leaves the key in place.
            dataStorage.settings.edit().remove(SYNC_ENABLED).apply()
        }
    }
}

/**
 * Version 2 kept the user's profile in the settings (`profile_date_of_birth` in epoch
 * milliseconds, `profile_weight`, `profile_height`, `profile_gender`); it becomes the first entry
 * of the profile history in the database.
 */
object HealthMigration_2_3 : HealthMigration(startVersion = 2, endVersion = 3) {
    private val KEYS = listOf("profile_date_of_birth", "profile_weight", "profile_height", "profile_gender")

    override suspend fun migrate(dataStorage: DataStorage) {
        val settings = dataStorage.settings
        // Settings that hold none of the keys add no profile entry at all.
        if (KEYS.none { settings.contains(it) }) return
        // Each field stays null unless its key exists, so preference defaults are never stored;
        // weight and height are read as Float, and gender must name a Gender constant or valueOf
        // throws.
        dataStorage.insertHealthProfile(
            Instant.now(),
            HealthProfile(
                settings.takeIf { it.contains(KEYS[0]) }?.getLong(KEYS[0], 0)?.let { Date(it) },
                settings.takeIf { it.contains(KEYS[1]) }?.getFloat(KEYS[1], 0f)?.toDouble(),
                settings.takeIf { it.contains(KEYS[2]) }?.getFloat(KEYS[2], 0f)?.toDouble(),
                settings.getString(KEYS[3], null)?.let { HealthProfile.Gender.valueOf(it) },
            ),
        )
        // All four keys are removed in one edit, after the insert.
        settings.edit().apply { KEYS.forEach { remove(it) } }.apply()
    }
}
