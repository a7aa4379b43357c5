/*
 * Resolves the starting version, runs the matching migrations against DataStorage, and persists
 * each version it reaches.
 */
package com.galvemex.health.component.migration

import com.galvemex.health.logger.logI
import com.galvemex.health.storage.reader.DataStorage

/**
 * Brings the stored data to the last version of [migrations], applying in order each migration
 * that starts at the stored version. Data stored before any version was recorded is at the first
 * migration's start version, unless the database holds nothing yet, which is at the last version.
 */
class HealthMigrationExecutor(
    private val dataStorage: DataStorage,
    private val migrations: List<HealthMigration>,
) {
    suspend fun migrate() {
        val latest = migrations.last().endVersion
        var version = dataStorage.storageVersion
            ?: if (dataStorage.settings.all.isEmpty()) latest else migrations.first().startVersion
        // The filter looks only at the starting version and keeps list order, so the list must be
        // ascending; for example, stored version 2 with migrations 1 to 2 and 2 to 3 runs only 2
        // to 3.
        migrations.filter { it.startVersion >= version }.forEach { migration ->
            logI("HealthMigrationExecutor", "Migrating health data ${migration.startVersion} -> ${migration.endVersion}")
            migration.execute(dataStorage)
            version = migration.endVersion
            // Saved after each step, so a failure in a later step keeps the completed steps
            // recorded.
            dataStorage.storageVersion = version
        }
        // Written even when no migration ran.
        dataStorage.storageVersion = version
    }
}
